/*
 * Shows the user's saved talent résumés in a pull-to-refresh list, ten per page. A refresh, from
 * onResume or a pull-down, resets nextPageNum to 1 and calls getTalentResume(0). A pull-up calls
 * getTalentResume(1) only if the last page came back full. The HTTP callback parses the reply,
 * advances the page counter and posts the page to handler, which replaces or appends talentList
 * and toggles the empty-state image and text. Tapping a row opens a public or private detail
 * screen. CloseResume(index) deletes one entry on the server and removes it locally only after the
 * server reports success.
 */
package com.jalmenex.hunter.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.PrivateResumeDetailActivity;
import com.jalmenex.hunter.activity.PublicResumeDetailActivity;
import com.jalmenex.hunter.adapter.MyResumesAdapter;
import com.jalmenex.hunter.dialog.DeleteTalentDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.request.DeleteMyResumeRequest;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.MyResumeListResponse;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历库
 * 
 */
public class MyResumesFragment extends BaseFragment implements XListView.IXListViewListener {
	@SuppressWarnings("unused")
	private Resources res;
	private View rootView;
	private XListView lvResumesList;
	public static String phone = "";
	public MyResumesAdapter mAdapter;
	public List<MyTalentResumeInfo> talentList = new ArrayList<MyTalentResumeInfo>();
	public int currentItem;
	// 下一次请求的页码
	public int nextPageNum = 1;
	/**
	 * Size of the last page received; onLoadMore compares it with PAGECOUNT to decide whether
	 * another page may exist.
	 */
	private int currentPageNum = 0;
	private final int PAGECOUNT = 10;
	private TextView list_null;
	private ImageView img_null;
	@SuppressWarnings("unused")
	private Drawable img_off;

	public MyResumesFragment() {
		super("MyResumesFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached in rootView, so the views, adapter and listeners are set up
		// once and reused whenever the fragment's view is created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_myresume_database, null, false);
			nextPageNum = 1;
			initViews();
			setListener();
		}
		removeSelfForParent(rootView);
		return rootView;
	}

	private void initViews() {
		res = getResources();
		lvResumesList = (XListView)rootView.findViewById(R.id.lv_myresume_database_list);
		mAdapter = new MyResumesAdapter(MyResumesFragment.this, talentList);
		lvResumesList.setAdapter(mAdapter);
		lvResumesList.setPullLoadEnable(true);
		lvResumesList.setPullRefreshEnable(true);
		lvResumesList.setXListViewListener(this);
		img_null = (ImageView)rootView.findViewById(R.id.img_null);
		list_null = (TextView)rootView.findViewById(R.id.list_null);
	}

	private void setListener() {
		lvResumesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// A row's data index is its ListView position minus one, so position 1 reads
					// talentList.get(0). An id of zero or below blocks opening and shows a toast.
					if (talentList.get(position - 1).getId() <= 0) {
						UIUtils.showToastSafe("数据异常，请反馈青禾。");
						return;
					}
					// A positive public résumé id selects the public detail screen with both ids;
					// otherwise the private screen gets the talent id only.
					if (talentList.get(position - 1).getPubResumeId() > 0){
						PublicResumeDetailActivity.startToResumeDetail((BaseActivity) getActivity(),
								1, talentList.get(position - 1).getId(), talentList.get(position - 1).getPubResumeId(), 2, 1);
					} else {
						PrivateResumeDetailActivity.startToResumeDetail((BaseActivity)getActivity(), talentList.get(position - 1).getId());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		lvResumesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog gets the talentList index (position - 1), not the ListView position.
				// The long press is consumed, so it does not also open the row.
				new DeleteTalentDialog(MyResumesFragment.this, position - 1).show();
				return true;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 when the shared App.isRefreshTalent flag is set or nothing is loaded yet.
		// The flag is cleared before the request, so each time it is set triggers one reload.
		if (App.isRefreshTalent || talentList == null || talentList.size() == 0) {
			App.isRefreshTalent = false;
			nextPageNum = 1;
			getTalentResume(0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			removeSelfForParent(rootView);
		}
	}

	/**
	 * Receives each fetched page as msg.obj. A what of 0 replaces talentList (refresh) and a what
	 * of 1 appends to it (load more), then the adapter is notified.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			List<MyTalentResumeInfo> result = ((List<MyTalentResumeInfo>) msg.obj);
			switch (msg.what) {
				case 0:
					lvResumesList.stopRefresh();
					talentList.clear();
					talentList.addAll(result);
					break;
				case 1:
					lvResumesList.stopLoadMore();
					talentList.addAll(result);
					break;
			}
			// The empty-state image and text are shown exactly when talentList ends up empty,
			// after either kind of update.
			if (talentList != null && talentList.size() > 0) {
				img_null.setVisibility(View.INVISIBLE);
				list_null.setVisibility(View.INVISIBLE);
			} else {
				img_null.setVisibility(View.VISIBLE);
				list_null.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		};

	};

	public void getTalentResume(final int what) {
		// Requests page nextPageNum of PAGECOUNT (10) rows for the current user. The what argument
		// is carried through to the handler message and selects replace or append.
		MyResumeListRequest request = new MyResumeListRequest(pm.getUserId(), 0l, nextPageNum, PAGECOUNT);
		HttpManager.getMyResumeList(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading overlay appears only when the list is empty, so a pull on a filled
				// list shows only the list's own indicator.
				if (talentList.size() < 1) {
					UIUtils.showLoading();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops both list indicators and stamps the refresh time, on success and failure
				// alike.
				onLoad();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					MyResumeListResponse response = JSON.parseObject(content, MyResumeListResponse.class);
					// A failed or unparsable reply posts nothing, so talentList keeps its previous
					// rows.
					if (response != null && response.isSuccess()) {
						// Only a full page advances the page counter. Ten rows on page 1 set
						// nextPageNum to 2. Seven rows leave it at 1 and make currentPageNum 7,
						// which stops later load-more pulls.
						currentPageNum = response.getList().getResume().size();
						if (currentPageNum == PAGECOUNT) {
							nextPageNum++;
						}
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = response.getList().getResume();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
			}

		});
	}

	/**
	 * position is a talentList index, not a ListView position. On success the entry is removed and
	 * the adapter refreshed; a non-success reply shows the server's message instead.
	 */
	public void CloseResume(final int position) {
		DeleteMyResumeRequest request = new DeleteMyResumeRequest(pm.getUserId(), talentList.get(position).getId());
		HttpManager.getDeleteResume(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
					if (response != null && response.isSuccess()) {
						talentList.remove(position);
						mAdapter.refreshData(talentList);
						UIUtils.showToastSafeAtMiddle("恭喜，删除成功！", Toast.LENGTH_SHORT);
					} else {
						UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
			}

		});
	}

	@Override
	public void onRefresh() {
		nextPageNum = 1;
		getTalentResume(0);
	}

	/**
	 * currentPageNum holds the size of the latest page, so load-more continues only while that
	 * page came back full. Otherwise only the footer indicator is stopped.
	 */
	@Override
	public void onLoadMore() {
		if (currentPageNum >= PAGECOUNT) {
			getTalentResume(1);
		} else {
			lvResumesList.stopLoadMore();
		}
	}

	private void onLoad() {
		lvResumesList.stopRefresh();
		lvResumesList.stopLoadMore();
		lvResumesList.setRefreshTime(getString(R.string.lastUpdateTime, TimeUtil.getCurrentTime()));
	}
}
