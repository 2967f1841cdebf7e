/*
 * Shows the user's position list as a paged list with pull-to-refresh and load-more, and opens a
 * job's detail screen on tap. The view is inflated once and reused; loading starts in onResume
 * when the list is empty or when App.isRefreshPosition or the static isDelect flag is set, and
 * both flags are cleared there. getPositionResume requests a page with the shared nextPageNum, and
 * its callback posts the page to the main-thread handler, which replaces or extends collectList
 * and refreshes the adapter and empty placeholders.
 */
package com.jalmenex.hunter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.adapter.MyPositionAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.request.MyPositionListRequest;
import com.jalmenex.hunter.response.GDZWResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.AutoListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MyPositionFragment extends BaseFragment implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private View rootView;

    private AutoListView lvCollect;// 收藏
    private LinearLayout ll_collect;
    private View line_collect;
    private TextView btn_collect;
    public MyPositionAdapter collectListAdapter;

    /**
     * Backing list shared with the adapter, which also receives this fragment; only the handler
     * replaces or appends to it.
     */
    public List<PositionRecommendInfo> collectList = new ArrayList<PositionRecommendInfo>();
    /**
     * Page requested next: reset to 1 by refresh and by onResume reloads, advanced only after a
     * full page of PAGECOUNT items.
     */
    private int nextPageNum = 1;
    private int currentPageNum = 0;
    private final int PAGECOUNT = 10;
    private TextView list_null;
    private ImageView img_null;

    /**
     * Static, so it survives across instances; when true, the next onResume reloads from the first
     * page and clears it.
     */
    public static boolean isDelect = false;

    public MyPositionFragment() {
        super("MyPositionFragment");
    }
    public static int curPos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Views, adapter and listeners are set up only on first creation; later calls return the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_myposition, null,
                    false);
            nextPageNum = 1;
            isDelect = false;

            initViews();
            setListener();
        }

        removeSelfForParent(rootView);

        return rootView;
    }

    private void initViews() {
        lvCollect = (AutoListView) rootView
                .findViewById(R.id.lv_collect_fragment);
        collectListAdapter = new MyPositionAdapter(collectList, this);

        lvCollect.setAdapter(collectListAdapter);
        lvCollect.setOnRefreshListener(this);
        lvCollect.setOnLoadListener(this);

        img_null = (ImageView) rootView.findViewById(R.id.img_null);
        list_null = (TextView) rootView.findViewById(R.id.list_null);
    }

    private void setListener() {
        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                try {
                    // List-view positions run one ahead of list indices; a failed lookup or start
                    // is caught and logged, so the tap does nothing.
                    JobDetailActivity2.start((BaseActivity)getActivity(), collectList.get(position-1).getJobId(),0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        // The empty-list test also reloads on every resume while nothing has loaded, e.g. after a
        // failed first request.
        super.onResume();
        // 更新操作
        if (App.isRefreshPosition || collectList == null
                || collectList.size() == 0) {
            App.isRefreshPosition = false; // 不再自动刷新
            nextPageNum = 1;
            getPositionResume(0);
        }

        // Checked on its own, so if both conditions hold, two first-page requests are sent.
        if (isDelect) { // 数据发生变化，通知刷新
            isDelect = false; // 不再自动刷新
            nextPageNum = 1;
            getPositionResume(0); // 重新刷新数据
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            removeSelfForParent(rootView);
        }
    }

    @Override
    public void onLoad() {
        getPositionResume(1);
    }

    @Override
    public void onRefresh() {
        nextPageNum = 1;
        getPositionResume(0);
    }

    private void getPositionResume(final int what) {

        // Here the page size precedes the page number in the request, the reverse of the message
        // list request.
        HttpManager.getPositionListResumeList(new MyPositionListRequest(pm.getUserId(),0L, PAGECOUNT, nextPageNum),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Also after a failed, refused or unreadable page, which sends the handler nothing.
                        lvCollect.onRefreshComplete();
                        lvCollect.onLoadComplete();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            GDZWResponse response = JSON.parseObject(content,
                                    GDZWResponse.class);

                            if (response != null) {
                                // A refused reply posts nothing, so the list and page number stay
                                // as they were.
                                if (response.isSuccess()) { // 成功
                                    // A full page of 10 advances nextPageNum; a shorter page
                                    // leaves it unchanged.
                                    currentPageNum = response.getMyPosition()
                                            .getMyPositionList().size();
                                    if (currentPageNum == PAGECOUNT) {
                                        nextPageNum++;
                                    }
                                    Message msg = handler.obtainMessage();
                                    msg.what = what;
                                    msg.obj = response.getMyPosition()
                                            .getMyPositionList();
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Failure hides any loading indicator and shows a short retry toast in the
                        // middle of the screen.
                        UIUtils.hideLoading();
                        UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment; what 0 replaces the list, 1
     * appends.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            @SuppressWarnings("rawtypes")
            List<PositionRecommendInfo> result = (List) msg.obj;

            switch (msg.what) {
            case 0:
                lvCollect.onRefreshComplete();
                collectList.clear();
                collectList.addAll(result);
                break;

            case 1:
                lvCollect.onLoadComplete();
                collectList.addAll(result);
                break;
            }
            if (null != collectList && collectList.size() > 0) {
                img_null.setVisibility(View.INVISIBLE);
                list_null.setVisibility(View.INVISIBLE);
            } else {
                img_null.setVisibility(View.VISIBLE);
                list_null.setVisibility(View.VISIBLE);
            }
            // Receives the size of this page alone, not the size of the whole list.
            lvCollect.setResultSize(result.size());
            collectListAdapter.notifyDataSetChanged();
        };
    };
    

}
