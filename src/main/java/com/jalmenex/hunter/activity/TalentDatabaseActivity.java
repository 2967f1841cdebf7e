/*
 * Shows candidate resumes for one job in two expandable groups. Group 0 holds the user's own
 * recommended talents, loaded in pages of 10, and group 1 holds system recommendations, requested
 * once with size 20. onCreate asks for page 1; its first success adds group 0 and then starts the
 * system request, whose success adds group 1, creates the adapter and expands the groups.
 * Scrolling drives a pinned group header that the next group's header pushes upward, and lazy
 * paging that fills placeholder entries (id below 1) when they come near the bottom. isStart
 * blocks touches on the list while a page request runs.
 */
package com.jalmenex.hunter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.ExpandableListAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.request.SystemRecommendTalentRequest;
import com.jalmenex.hunter.response.MyResumeListResponse;
import com.jalmenex.hunter.response.RecommendTalentResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人才库展示界面
 * 
 * 
 */
public class TalentDatabaseActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private static final String TAG = "android";
	private static final String PRE = "TalentDatabaseActivity";

	public LayoutInflater mInflater;
	/**
	 * One click counter per group, so its size of 2 matches the two groups built by the loaders.
	 */
	public int[] group_checked = new int[2];
	/**
	 * Group and child position of the last clicked child, -1 until any child is clicked.
	 */
	public int child_groupId = -1;
	public int child_childId = -1;

	private long jobId;// 职位id
	private String comName;// 公司名
	private String jobName;// 职位名

	// 是否正在加载数据
	private boolean isStart;

	private List<List<MyTalentResumeInfo>> child = new ArrayList<List<MyTalentResumeInfo>>();
	private List<MyTalentResumeInfo> myTalentList = new ArrayList<MyTalentResumeInfo>();// 我的推荐人才
	private List<MyTalentResumeInfo> systemTalentList = new ArrayList<MyTalentResumeInfo>();// 系统推荐人才
	private ExpandableListAdapter mAdapter = null;

	private ExpandableListView expandableListView;// 推荐列表
	private FrameLayout indicatorGroup;
	private int indicatorGroupHeight;
	/**
	 * Static so it can be set from outside this instance. onCreate clears it, and onResume
	 * consumes it.
	 */
	public static boolean isRefresh = false;// 是否需要刷新，将要进入查看简历界面
	private int indicatorGroupId = -1;

	/**
	 * Picks which group currentIndex points into when onResume marks an entry as recommended.
	 */
	public int state = 1;// 1-我的推荐人才，0-系统推荐人才
	public int currentIndex = 0;// 当前选中，推荐后标记该index

	/**
	 * Holds the number of resumes in the latest page, not a page number. pageCount holds the
	 * server's total count, which sizes the placeholder list.
	 */
	private int currentPageNum = 0;// 当前服务器加载回的简历数
	private int pageCount = 0;
	private int lastItem;

	public TalentDatabaseActivity() {
		super(true);
	}

	public static void startToDatabase(BaseActivity lastActivity, long jobId,
			String comName, String jobName) {
		Intent intent = new Intent(lastActivity, TalentDatabaseActivity.class);
		intent.putExtra("jobId", jobId);
		intent.putExtra("comName", comName);
		intent.putExtra("jobName", jobName);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_database);

		// A missing jobId extra becomes -1, which is then sent with both requests.
		jobId = getIntent().getLongExtra("jobId", -1);
		comName = getIntent().getStringExtra("comName");
		jobName = getIntent().getStringExtra("jobName");

		isStart = false;
		isRefresh = false;

		initViews();
		setListener();
		// 请求初始人才库列表
		getTalentResume(1);

		System.out.println("444");
	}

	private void initViews() {
		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setNaviStatus(true, "推荐人才", false, -1);
		expandableListView = (ExpandableListView) findViewById(R.id.list);
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnScrollListener(this);
		expandableListView.setDivider(null);
		// The list and pinned header stay invisible until the system request has added both
		// groups.
		expandableListView.setVisibility(View.INVISIBLE);

		indicatorGroup = (FrameLayout) findViewById(R.id.topGroup);
		indicatorGroup.setVisibility(View.INVISIBLE);
		// The pinned header holds one inflated group layout as its child 0, which onScroll rebinds
		// through the adapter.
		mInflater.inflate(R.layout.expandablelist_group, indicatorGroup, true);
	}

	private void setListener() {

		expandableListView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Returning isStart consumes every touch while a page request is running, so the
				// list cannot be scrolled or clicked.
				return isStart;
			}
		});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// groupPosition indexes the two-slot counter array directly. Returning false keeps
				// the default expand and collapse behaviour.
				group_checked[groupPosition]++;
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				child_groupId = groupPosition;
				child_childId = childPosition;
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// 查看简历刷新界面，变为已推荐
		if (isRefresh) {
			isRefresh = false;
			if (state == 1) {
				// Replaces the flag on the entry at currentIndex in the group chosen by state,
				// then redraws.
				child.get(0).get(currentIndex).setHasRecommend(1);
			} else {
				child.get(1).get(currentIndex).setHasRecommend(1);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	protected void onPause() {
		super.onPause();
	}

	// 获取我的推荐人才 My TalentDatabaseList
	private void getTalentResume(final int pageNum) {
		// Requests one page of 10 own resumes for this user and job; pageNum is 1-based.
		HttpManager.getMyResumeList(new MyResumeListRequest(pm.getUserId(),
				jobId, pageNum, 10), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				isStart = true;
				UIUtils.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Also after a failed or refused page, so the list takes touches again.
				isStart = false;
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MyResumeListResponse response = null;
				try {
					response = JSON.parseObject(content,
							MyResumeListResponse.class);
					if (response == null)
						return;
					if (!response.isSuccess()) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				try {
					// Example with a total of 23: the first successful page fills 23 placeholders.
					// Page 2 with 10 resumes then sets indices 10 to 19 from response items i %
					// 10, which are 0 to 9. Page 3 with 3 resumes sets indices 20 to 22.
					currentPageNum = response.getList().getResume().size();
					pageCount = response.getList().getPgInfo().getTotalCount();

					// An empty first page leaves a single placeholder so group 0 still has one
					// row.
					if (pageNum == 1 && currentPageNum <= 0)// 值--ArrayList.size()==1
					{
						myTalentList.add(new MyTalentResumeInfo());
					} else {
						// 初次进入预先加载空集合，加载后替换数据;
						if (myTalentList.size() < 1) {
							for (int i = 0; i < pageCount; i++)
								myTalentList.add(new MyTalentResumeInfo());
						}
						for (int i = (pageNum - 1) * 10; i < (pageNum - 1) * 10
								+ currentPageNum; i++) {
							myTalentList.set(i, response.getList().getResume()
									.get(i % 10));
						}

					}
					// The first loaded page adds group 0 and chains the system request; later
					// pages only refresh the adapter, since the list object is shared with child.
					if (child.size() < 2) {
						child.add(myTalentList);
						getSystemTalentResume();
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

	// 获取系统推荐人才 System TalentDatabaseList
	private void getSystemTalentResume() {

		HttpManager.getSystemResumeList(new SystemRecommendTalentRequest(pm
				.getUserId(), jobId, 1, 20), new AsyncHttpResponseHandler() {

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
				RecommendTalentResponse response = null;
				try {
					response = JSON.parseObject(content,
							RecommendTalentResponse.class);
					if (response == null)
						return;
					if (!response.isSuccess()) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				try {
					// A non-empty result replaces the field with the response list; an empty one
					// gets a single placeholder so group 1 still has a row.
					if (response.getList().getTalent().size() > 0)
						systemTalentList = response.getList().getTalent();
					else
						systemTalentList.add(new MyTalentResumeInfo());

					child.add(systemTalentList);

					expandableListView.setVisibility(View.VISIBLE);
					indicatorGroup.setVisibility(View.VISIBLE);
					mAdapter = new ExpandableListAdapter(TalentDatabaseActivity.this, child, jobId,
							jobName, comName);
					expandableListView.setAdapter(mAdapter);
					// Just after setAdapter all groups are collapsed, so the flat count equals the
					// group count and each group is expanded.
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
				// If the system list fails, the screen closes, since the list is never shown
				// without both groups.
				finish();
				UIUtils.showToastSafeAtMiddle("数据异常", Toast.LENGTH_SHORT);
			}
		});
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		final ExpandableListView listView = (ExpandableListView) view;

		// The flat item at the list's top-left corner decides which group the pinned header stands
		// for.
		int npos = view.pointToPosition(0, 0);
		if (npos == AdapterView.INVALID_POSITION)
			return;
		long pos = listView.getExpandableListPosition(npos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		// When the top item is a real group header, its height is recorded and the pinned copy is
		// hidden so the real header shows.
		if (childPos == AdapterView.INVALID_POSITION) {
			View groupView = listView.getChildAt(npos
					- listView.getFirstVisiblePosition());
			indicatorGroupHeight = groupView.getHeight();
			indicatorGroup.setVisibility(View.GONE);
		} else {
			indicatorGroup.setVisibility(View.VISIBLE);
		}

		// Nothing is positioned until a group header has been measured at least once.
		if (indicatorGroupHeight == 0) {
			return;
		}

		if (groupPos != indicatorGroupId) {

			// The header's existing child is passed as the convertView, so the adapter rebinds it
			// in place; this happens only when the top group changes.
			mAdapter.getGroupView(groupPos, listView.isGroupExpanded(groupPos),
					indicatorGroup.getChildAt(0), null);
			indicatorGroupId = groupPos;
			Log.e(
					TAG,
					PRE + "bind to new group,group position = "
							+ groupPos);
			indicatorGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					listView.collapseGroup(indicatorGroupId);
				}
			});
		}

		if (indicatorGroupId == -1) {
			return;
		}
		int showHeight = indicatorGroupHeight;
		// Checks the item just below the pinned header. If it belongs to the next group, the
		// header is moved up by the overlap. For example, height 60 and next top 40 give topMargin
		// -(60-40) = -20.
		int nEndPos = listView.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos == AdapterView.INVALID_POSITION) {
			return;
		}
		long nEndFlatPos = listView.getExpandableListPosition(nEndPos);
		int nEndGroup = ExpandableListView.getPackedPositionGroup(nEndFlatPos);
		if (nEndGroup != indicatorGroupId) {
			View viewNext = listView.getChildAt(nEndPos
					- listView.getFirstVisiblePosition());
			showHeight = viewNext.getTop();
			Log.e(
					TAG,
					PRE
							+ "update the show part height of indicator group:"
							+ showHeight);
		}

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup
				.getLayoutParams();
		layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
		indicatorGroup.setLayoutParams(layoutParams);
		
		lastItem = expandableListView.getLastVisiblePosition();

		// 满足条件判断更新 -- 当前item在已加载的条目边界判断（最后item值小于等于当前数组大小），扩展列表存在多于一个item，我的人才库集合数据item多于一个，
		// 当前状态没有加载数据，当前item数据没有填充
		if (child.size() > 1 && lastItem <= child.get(0).size()) {
			if (child.get(0).size() > 1) {
				if (!isStart) {
					if (child.get(0).get(lastItem - 1).getId() < 1) {
						// 更新人才库 Update TalentDatabase
						getTalentResume((lastItem - 1) / 10 + 1);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
