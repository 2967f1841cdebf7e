/*
 * Shows position recommendations for one user and resume as an expandable list with two groups:
 * the user's own positions, fetched ten per page, and system positions, fetched once. The first
 * page of own positions becomes group 0 and triggers the system request, whose reply adds group 1,
 * builds the adapter and reveals the list. Group 0 is pre-filled with empty placeholders up to the
 * total count, and onScroll fetches the page for a placeholder once it scrolls into view. onScroll
 * also keeps a pinned copy of the top group header over the list.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.ExpandablePositionListAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.request.MyPositionListRequest;
import com.jalmenex.hunter.request.SystemPositionRequest;
import com.jalmenex.hunter.response.GDZWResponse;
import com.jalmenex.hunter.response.SystemPositionResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位推荐列表页面
 */
public class PositionActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private static final String TAG = "android";
    private static final String PRE = "PositionActivity";
    private ExpandableListView expandableListView;
    private FrameLayout indicatorGroup;
    public LayoutInflater mInflater;

    /**
     * Counts header taps per group index; its length of two matches the two groups built here.
     */
    public int[] group_checked = new int[2];
    public int child_groupId = -1;
    public int child_childId = -1;
    /**
     * Group the pinned overlay currently shows; -1 until onScroll binds one, and paging waits for
     * that.
     */
    private int indicatorGroupId = -1;

    /**
     * Measured height of a group header row, 0 until a header has been at the top; the overlay
     * logic does nothing before then.
     */
    private int indicatorGroupHeight;

    /**
     * Index 0 holds myPositionList and index 1 systemPositionList; the adapter reads this list
     * directly, so set calls on myPositionList show after notifyDataSetChanged.
     */
    private List<List<PositionRecommendInfo>> child = new ArrayList<List<PositionRecommendInfo>>();
    private List<PositionRecommendInfo> myPositionList = new ArrayList<PositionRecommendInfo>();
    private List<PositionRecommendInfo> systemPositionList = new ArrayList<PositionRecommendInfo>();

    private ExpandablePositionListAdapter mAdapter;
    private int currentPageNum = 0;//当前页返回的条目数
    private int pageCount = 0;//查询结果的总数

    public long userId;
    public long resumeId;
    public String name;
    private int lastItem;

    private String reasonStr = "";
    /**
     * True from a page request's start to its finish, so onScroll runs at most one own-position
     * request at a time.
     */
    private boolean isStart;//控制请求我的职位列表的重复请求

    /**
     * Static, so it outlives this instance; onCreate clears it so each new instance starts with no
     * pending update.
     */
    public static boolean isRefresh = false;

    public int state = 1;//职位管理在我的职位状态为1,在系统职位状态为2
    public int currentIndex = 0;// 职位在列表中的位置

    public PositionActivity() {
        super(true);
    }

    public static void startToPosition(BaseActivity _lastActivity, long _userId, long _resumeId, String _name) {
        Intent intent = new Intent(_lastActivity, PositionActivity.class);
        intent.putExtra("userId", _userId);
        intent.putExtra("resumeId", _resumeId);
        intent.putExtra("name", _name);
        _lastActivity.startActivity(intent);
        _lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_talent_database);
        userId = getIntent().getLongExtra("userId", -1);
        resumeId = getIntent().getLongExtra("resumeId", -1);
        name = getIntent().getStringExtra("name");
        isStart = false;
        isRefresh = false;
        initViews();
        setListener();
        // The system list is requested only after this first page succeeds.
        getPositionResume(1);
    }

    private void initViews() {
        mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        setNaviStatus(true, "职位推荐", true, -1);
        expandableListView = (ExpandableListView) this
                .findViewById(R.id.list);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnScrollListener(this);
        expandableListView.setDivider(null);
        expandableListView.setVisibility(View.INVISIBLE);
        indicatorGroup = (FrameLayout) findViewById(R.id.topGroup);
        indicatorGroup.setVisibility(View.INVISIBLE);

        // Fills the overlay with one group-header view, which onScroll reuses as convertView when
        // rebinding it.
        mInflater.inflate(R.layout.expandablelist_group, indicatorGroup, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            // state picks the group: 1 means own positions in group 0, anything else system
            // positions in group 1, with currentIndex the row inside it.
            if (state == 1) {
                child.get(0).get(currentIndex).setHasRecommend(1);
            } else {
                child.get(1).get(currentIndex).setHasRecommend(1);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    private void setListener() {
        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        group_checked[groupPosition] = group_checked[groupPosition] + 1;
                        mAdapter.notifyDataSetChanged();
                        // Returning false lets the list expand or collapse the group as usual
                        // after the counter changes.
                        return false;
                    }
                });

        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition,
                                                long id) {
                        child_groupId = groupPosition;
                        child_childId = childPosition;
                        mAdapter.notifyDataSetChanged();
                        return false;
                    }
                });
    }

    private void getPositionResume(final int pageNum) {
        // Requests ten items per page; the placement math in onSuccess assumes that size.
        HttpManager.getPositionListResumeList(new MyPositionListRequest(userId, resumeId, 10, pageNum), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                isStart = true;
                UIUtils.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also after a failed or refused page, so scroll paging goes on.
                isStart = false;
                UIUtils.hideLoading();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                GDZWResponse _response = null;
                try {
                    _response = JSON.parseObject(content, GDZWResponse.class);
                    if (_response == null) {
                        return;
                    }
                    if (!_response.isSuccess()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    /*
                    列表先按总数填充占位项，再按页用set替换，item位置为(页码-1)*10(页容量)+第n(页容量%页容量)个位置
                     */

                    currentPageNum = _response.getMyPosition().getMyPositionList().size();
                    pageCount = _response.getMyPosition().getPgInfo().getTotalCount();
                    // A first page with no items gets one placeholder, so group 0 still has a row
                    // to show.
                    if (pageNum == 1&&currentPageNum<=0){
                        myPositionList.add(new PositionRecommendInfo());

                    }else {
                        // On the first non-empty page the list gets pageCount empty entries, so
                        // later pages set items at fixed indexes and onScroll can spot unloaded
                        // rows by an empty job name.
                        if (myPositionList.size()<1){
                            for (int i = 0; i < pageCount; i++){
                                myPositionList.add(new PositionRecommendInfo());
                            }
                        }
                        // Items land from (pageNum-1)*10 on, and i % 10 maps back into the page:
                        // with 23 in total, page 3 returns 3 items, i runs 20..22 and reply items
                        // 0..2 fill those slots.
                        for (int i = (pageNum - 1) * 10; i < (pageNum - 1) * 10 + currentPageNum; i++) {
                            myPositionList.set(i, _response.getMyPosition().getMyPositionList().get(i % 10));
                        }
                    }


                    // The first successful page adds group 0 and starts the system request; later
                    // pages only refresh, since the adapter already holds this same list.
                    if (child.size() < 2) {

                        child.add(myPositionList);
                        getSystemPositionResume();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                UIUtils.hideLoading();
                UIUtils.showToastSafeAtMiddle("数据异常", Toast.LENGTH_SHORT);
            }
        });
    }

    private void getSystemPositionResume() {
        // Fetched once as page 1 of up to twenty items; no further system pages are requested.
        HttpManager.getSystemPositionListResumeList(new SystemPositionRequest(userId, resumeId, 20, 1), new AsyncHttpResponseHandler() {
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
                SystemPositionResponse _response = null;
                try {
                    _response = JSON.parseObject(content, SystemPositionResponse.class);
                    if (_response == null) {
                        return;
                    }
                    if (!_response.isSuccess()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    expandableListView.setVisibility(View.VISIBLE);
                    indicatorGroup.setVisibility(View.VISIBLE);
                    // An empty reply keeps the existing list plus one placeholder, so group 1
                    // always has a row.
                    if (_response.getMyPosition().size() > 0) {
                        systemPositionList = _response.getMyPosition();
                    } else {
                        systemPositionList.add(new PositionRecommendInfo());
                    }

                    child.add(systemPositionList);
                    mAdapter = new ExpandablePositionListAdapter(PositionActivity.this, child);
                    expandableListView.setAdapter(mAdapter);
                    // With both groups still collapsed the count equals the number of groups, so
                    // this expands both.
                    int groupCount = expandableListView.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        expandableListView.expandGroup(i);
                    }
                } catch (Exception e) {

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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        final ExpandableListView listView = (ExpandableListView) view;
        // The flat position of the row at the top edge decides which group the overlay shows.
        int npos = view.pointToPosition(0, 0);
        if (npos == AbsListView.INVALID_POSITION)
            return;
        long pos = listView.getExpandableListPosition(npos);
        int childPos = ExpandableListView.getPackedPositionChild(pos);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        // A header at the very top gives the real header height and hides the overlay, since that
        // header is visible; a child row at the top brings the overlay back.
        if (childPos == AbsListView.INVALID_POSITION) {
            View groupView = listView.getChildAt(npos
                    - listView.getFirstVisiblePosition());
            indicatorGroupHeight = groupView.getHeight();
            indicatorGroup.setVisibility(View.GONE);
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);
        }

        if (indicatorGroupHeight == 0)
            return;
        // This will update the group's data;
        if (groupPos != indicatorGroupId) {
            // Rebinds the overlay's single view to the new group by passing it to the adapter as
            // convertView, then points its click at collapsing that group.
            mAdapter.getGroupView(groupPos,
                    listView.isGroupExpanded(groupPos),
                    indicatorGroup.getChildAt(0), null);
            indicatorGroupId = groupPos;
            Log.e(TAG, PRE + "bind to new group,group position = " + groupPos);

            indicatorGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.collapseGroup(indicatorGroupId);
                }
            });
        }
        if (indicatorGroupId == -1)
            return;
        // Get the real show part height of indicator group.
        int showHeight = indicatorGroupHeight;
        // Finds the row just below the overlay's bottom edge; if it belongs to the next group, the
        // overlay shows only down to that row's top.
        int nEndPos = listView.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos != AbsListView.INVALID_POSITION) {
            pos = listView.getExpandableListPosition(nEndPos);
            int nEndGroup = ExpandableListView.getPackedPositionGroup(pos);
            if (nEndGroup != indicatorGroupId) {
                View viewNext = listView.getChildAt(nEndPos
                        - listView.getFirstVisiblePosition());
                showHeight = viewNext.getTop();
                Log.e(TAG, PRE + "update the show part height of indicator group:" + showHeight);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup
                    .getLayoutParams();
            // A negative margin lifts the overlay by its hidden part: header height 60 with the
            // next header's top at 45 gives -15, so the next header seems to push it off.
            layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
            indicatorGroup.setLayoutParams(layoutParams);
            /*判断当前的listview的item是否为所有的item，如果不是，再翻页*/
            lastItem = expandableListView.getLastVisiblePosition();
            // Pages only once both groups exist, while the last visible row is still inside group
            // 0, group 0 holds more than one row, and no page request is running.
            if (child.size() > 1 && lastItem <= child.get(0).size() && child.get(0).size() > 1 && !isStart) {
                if (StringUtils.isEmpty(child.get(0).get(lastItem - 1).getJobName())) {
                    System.out.println("..............." + child.get(0).size());
                    // An empty job name marks a placeholder, so its page is fetched; lastItem 11
                    // checks index 10 and requests page 2, which fills indexes 10..19.
                    getPositionResume((lastItem / 10) + 1);
                }
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
