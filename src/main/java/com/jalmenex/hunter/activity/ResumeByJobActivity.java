/*
 * Shows a job's header and an expandable list of two candidate groups for that job: the user's own
 * resumes and the resumes recommended for it. onCreate calls getTalentResume(1). Its first
 * successful page adds the user's list to child and then calls getResumeList. When that call
 * succeeds, it fills the job header, appends the second group, creates the adapter and sets which
 * groups are expanded. Later pages of the first group are fetched lazily from onScroll, which also
 * keeps a copy of the top group's header pinned over the list. child is passed to
 * ResumeByJobAdapter, and each later change to its lists is followed by notifyDataSetChanged.
 */
package com.jalmenex.hunter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.ResumeByJobAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.model.OrderInfo;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.request.ResumeByJobRequest;
import com.jalmenex.hunter.response.MyResumeListResponse;
import com.jalmenex.hunter.response.ResumeByJobResponse;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人才（包括系统推荐的和用户推荐的）
 */
public class ResumeByJobActivity extends BaseActivity implements
		OnScrollListener {
	/**
	 * Prefix for the log lines written when the pinned header is rebound to a new group.
	 */
	private static final String PRE = "ResumeByJobActivity";
	private ExpandableListView expandableListView;

	/**
	 * Job id read from the launching intent; a value below 1 makes onCreate show a toast and
	 * finish.
	 */
	private long jobId;
	/**
	 * Raw id string from the intent; getResumeList drops its first and last character before
	 * sending it.
	 */
	private String resumeIds;
	private ResumeByJobAdapter mAdapter;
	/** 是否正在请求推荐人才数据 */
	private boolean isStart;
	private DisplayImageOptions options;

	private ImageView ivLogo;// 岗位图标
	private TextView tvJobName;// 岗位名称
	private TextView tvJobAddress;// 岗位地址
	private TextView tvCompanyName;// 公司名称
	private TextView tvCreateTime;// 岗位创建时间
	private TextView tvMoney;// 岗位年薪
	private TextView tvRatio;// 岗位的系数
	private TextView tvDynamic;// 岗位的动态
	public OrderInfo position;// 岗位信息
	private LinearLayout llContent;// 岗位信息
	private LinearLayout llPosition;// 点击跳转到岗位详情

	/**
	 * 无参数构造器
	 */
	public ResumeByJobActivity() {
		super(true);
	}

	/**
	 * 跳转到本页面
	 * 
	 * @param lastActivity
	 */
	public static void start(BaseActivity lastActivity, long jobId,
			String resumeIds) {
		// Passes both values as extras that onCreate reads back under the same keys, then plays a
		// slide-in transition.
		Intent intent = new Intent(lastActivity, ResumeByJobActivity.class);
		intent.putExtra("jobId", jobId);
		intent.putExtra("resumeIds", resumeIds);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumebyjob);
		// -1 is the default when the extra is absent, so a missing id fails the check below.
		jobId = getIntent().getLongExtra("jobId", -1);
		if (jobId < 1) {
			showToast("数据异常，请及时反馈客服");
			finish();
		}
		// isRefresh is static, so it is reset here so that a value left by an earlier instance
		// does not trigger the update in onResume.
		isStart = false;
		isRefresh = false;
		resumeIds = getIntent().getStringExtra("resumeIds");
		// Company logos show the same placeholder icon while loading, on failure and for an empty
		// URI, and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company)
				.showImageOnFail(R.drawable.icon_company)
				.showImageOnLoading(R.drawable.icon_company)
				.showStubImage(R.drawable.icon_company).build();
		initViews();
		setListener();
		// The first page of the user's own resumes is fetched first; the recommended list is
		// requested only after that page arrives.
		getTalentResume(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When isRefresh is set, the entry at currentIndex is marked as recommended: state 1
		// selects the first group (the user's resumes), any other value selects the second.
		if (isRefresh) {
			isRefresh = false;
			if (state == 1) {
				child.get(0).get(currentIndex).setHasRecommend(1);
			} else {
				child.get(1).get(currentIndex).setHasRecommend(1);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public LayoutInflater mInflater;

	private void initViews() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setNaviStatus(true, "人才推荐", false, -1);
		expandableListView = (ExpandableListView) findViewById(R.id.list);
		// Group arrows and dividers are removed; the list, the pinned header and the job header
		// stay invisible until getResumeList succeeds.
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnScrollListener(this);
		expandableListView.setDivider(null);
		expandableListView.setVisibility(View.INVISIBLE);
		indicatorGroup = (FrameLayout) findViewById(R.id.topGroup);
		indicatorGroup.setVisibility(View.INVISIBLE);
		// The pinned header holds one group-row view, which onScroll rebinds by passing it to the
		// adapter's getGroupView as the recycled view.
		mInflater.inflate(R.layout.expandablelist_group, indicatorGroup, true);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		llContent.setVisibility(View.INVISIBLE);
		llPosition = (LinearLayout) findViewById(R.id.ll_position);
		tvJobName = (TextView) findViewById(R.id.tv_job_name);
		tvJobAddress = (TextView) findViewById(R.id.tv_job_address);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvCreateTime = (TextView) findViewById(R.id.tv_date);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvRatio = (TextView) findViewById(R.id.tv_ratio);
		tvDynamic = (TextView) findViewById(R.id.tv_dynamic);
		ivLogo = (ImageView) findViewById(R.id.iv_item_icon);
	}

	/**
	 * 事件监听
	 */
	private void setListener() {
		llPosition.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JobDetailActivity2.start(ResumeByJobActivity.this, jobId, 0);
			}
		});
		// Counts clicks per group in group_checked before refreshing; returning false lets the
		// list expand or collapse the group as usual.
		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				group_checked[groupPosition]++;
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});
		expandableListView.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Stores the clicked row in the public fields before refreshing; returning false
				// keeps the default click handling.
				child_groupId = groupPosition;
				child_childId = childPosition;// 记录被点击的子节点位置
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});
	}

	/**
	 * 填充岗位数据
	 * 
	 * @param info
	 */
	private void fillData(OrderInfo info) {
		position = info;
		BitmapUtils.setIvIcon(info.getComLogo(), ivLogo, options);
		tvJobName.setText(info.getJobName());
		if (StringUtils.isEmpty(info.getJobCity())) {
			tvJobAddress.setText("");
		} else {
			// Only the first two characters of a longer city name are shown, so a five-character
			// name appears as its first two characters in parentheses.
			if (info.getJobCity().length() > 2) {
				tvJobAddress.setText("(" + info.getJobCity().substring(0, 2)
						+ ")");
			} else {
				tvJobAddress.setText("(" + info.getJobCity() + ")");
			}
		}
		tvCompanyName.setText(info.getComName());
		// The date line prefers the feedback text, then the dispatch time as year-month-day, then
		// a fixed no-feedback text.
		if (!StringUtils.isEmpty(info.getFeedBackContent())) {
			tvCreateTime.setText(info.getFeedBackContent());
		} else if (!StringUtils.isEmpty(TimeUtil.getYearMonthDay(info
				.getDisptime()))) {
			tvCreateTime.setText(TimeUtil.getYearMonthDay(info.getDisptime()));
		} else {
			tvCreateTime.setText("暂无反馈");
		}
		// With min 20 and max 30 the text is "20~30"; if only one value is positive, that value is
		// shown alone; if neither is, the text is empty.
		if (info.getBountyMin() > 0 && info.getBountyMax() > 0) {
			tvMoney.setText(info.getBountyMin() + "~" + info.getBountyMax());
		} else if (info.getBountyMin() > 0) {
			tvMoney.setText("" + info.getBountyMin());
		} else if (info.getBountyMax() > 0) {
			tvMoney.setText("" + info.getBountyMax());
		} else {
			tvMoney.setText("");
		}
		tvRatio.setText(" (年薪的" + info.getBountyRatio() + "%)");
		if (StringUtils.isEmpty(info.getOrderStatus())) {
			tvDynamic.setText("暂无动态");
		} else {
			tvDynamic.setText(info.getOrderStatus());
		}
	}

	/**
	 * 网络请求，获取数据
	 */
	private void getResumeList() {
		// At least three characters are needed so that something remains after both ends are
		// stripped, e.g. "[5,9]" is sent as "5,9"; otherwise no request is made.
		if (resumeIds.length() > 2) {
			ResumeByJobRequest req = new ResumeByJobRequest(pm.getUserId(),
					jobId, resumeIds.substring(1, resumeIds.length() - 1));
			HttpManager.getResumeByJob(req, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					ResumeByJobResponse response = null;
					try {
						response = JSON.parseObject(content,
								ResumeByJobResponse.class);
						if (response != null && response.isSuccess()) {
							expandableListView.setVisibility(View.VISIBLE);
							indicatorGroup.setVisibility(View.VISIBLE);
							llContent.setVisibility(View.VISIBLE);
							// The header and the second group come from the same response; the
							// list is appended after myTalentList, so it becomes group index 1.
							fillData(response.getMessage().getPosition());
							systemTalentList = response.getMessage()
									.getResumeList();
							child.add(systemTalentList);
							mAdapter = new ResumeByJobAdapter(
									ResumeByJobActivity.this, child, jobId);
							expandableListView.setAdapter(mAdapter);// 为ExpandableListView绑定适配器
							// Right after setAdapter every group is collapsed, so getCount equals
							// the group count. Even groups are collapsed and odd ones expanded,
							// which with two groups leaves the user's list closed and the
							// recommended list open.
							int groupCount = expandableListView.getCount();
							for (int i = 0; i < groupCount; i++) {
								if (i % 2 == 0) {
									expandableListView.collapseGroup(i);
								} else {
									expandableListView.expandGroup(i);
								}
							}
						} else {
							showToast(response.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (response != null) {
							showToast(response.getMsg());
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					showToast("数据异常，请及时反馈客服");
				}
			});
		}
	}

	/**
	 * Group lists for the adapter: index 0 is myTalentList, and index 1 is the recommended list
	 * once getResumeList succeeds.
	 */
	private List<List<MyTalentResumeInfo>> child = new ArrayList<List<MyTalentResumeInfo>>();
	private List<MyTalentResumeInfo> systemTalentList = new ArrayList<MyTalentResumeInfo>();
	/**
	 * Entries not yet loaded are blank MyTalentResumeInfo objects; onScroll treats an id below 1
	 * as not loaded.
	 */
	private List<MyTalentResumeInfo> myTalentList = new ArrayList<MyTalentResumeInfo>();
	/**
	 * Number of resumes in the latest page response, not a page index.
	 */
	private int currentPageNum = 0;
	/**
	 * Total resume count reported by the server, used to size myTalentList on the first fill.
	 */
	private int pageCount = 0;

	/**
	 * 获取推荐人才
	 * 
	 * @param page
	 */
	private void getTalentResume(final int page) {
		// Pages hold 10 entries; the slot arithmetic below and the page number chosen in onScroll
		// both assume that size.
		MyResumeListRequest req = new MyResumeListRequest(pm.getUserId(),
				jobId, page, 10);
		HttpManager.getMyResumeList(req, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// isStart stops onScroll from starting another page load while this one runs;
				// onFinish clears it.
				isStart = true;
				UIUtils.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				isStart = false;
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MyResumeListResponse resp;
				try {
					resp = JSON.parseObject(content, MyResumeListResponse.class);
					if (null == resp) {
						return;
					}
					if (!resp.isSuccess()) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				try {
					currentPageNum = resp.getList().getResume().size();
					pageCount = resp.getList().getPgInfo().getTotalCount();
					// An empty first page still adds one blank entry, which gives the group a
					// single row.
					if (page == 1 && currentPageNum <= 0) {
						myTalentList.add(new MyTalentResumeInfo());
					} else {
						// 先用空对象占满总条数，再把本页数据填到对应位置
						if (myTalentList.size() < 1) {
							for (int i = 0; i < pageCount; i++) {
								myTalentList.add(new MyTalentResumeInfo());
							}
						}
						// Example: with 25 in total, page 3 returning 5 entries fills slots 20 to
						// 24 with response items 0 to 4 through i % 10.
						for (int i = (page - 1) * 10; i < (page - 1) * 10
								+ currentPageNum; i++) {
							myTalentList.set(i, resp.getList().getResume()
									.get(i % 10));
						}
					}
					// The first successful page makes the user's list group 0 and only then
					// requests the recommended group; later pages only refresh the adapter.
					if (child.size() < 2) {
						child.add(myTalentList);
						getResumeList();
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

	/** 固定首个group被点击后折叠 */
	public int[] group_checked = new int[] { 1, 0 };

	/* group被点击 */
	public int child_groupId = -1;
	/* child被点击 */
	public int child_childId = -1;
	/* 应该显示的Group的Id,全局 */
	private int indicatorGroupId = -1;
	/* 被固定在屏幕上，始终显示的视图 */
	private FrameLayout indicatorGroup;
	/* 被固定在屏幕上，始终显示的视图高度 */
	private int indicatorGroupHeight;
	/**
	 * Last visible flat position, recomputed on each scroll to decide whether a page of the first
	 * group must be fetched.
	 */
	private int lastItem;
	/**
	 * Static and public, so it can be set without an instance; onResume consumes it and resets it
	 * to false.
	 */
	public static boolean isRefresh = false;

	/**
	 * 页面滑动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		final ExpandableListView listView = (ExpandableListView) view;
		// The item at the list's top-left corner decides which group header should be pinned.
		int npos = view.pointToPosition(0, 0);
		if (npos == AbsListView.INVALID_POSITION) {
			return;
		}

		long pos = listView.getExpandableListPosition(npos);
		final int childPos = ExpandableListView.getPackedPositionChild(pos);
		final int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		// When a group row is at the top, its height is recorded and the pinned copy is hidden
		// because the real header is visible; when a child row is at the top, the copy is shown.
		if (childPos == AbsListView.INVALID_POSITION) {
			View groupView = listView.getChildAt(npos
					- listView.getFirstVisiblePosition());
			indicatorGroupHeight = groupView.getHeight();
			indicatorGroup.setVisibility(View.GONE);
		} else {
			indicatorGroup.setVisibility(View.VISIBLE);
		}
		// Until a group row has been measured, the pinned copy cannot be positioned.
		if (indicatorGroupHeight == 0) {
			return;
		}

		// bind the floating indicator to the new top group
		if (groupPos != indicatorGroupId) {
			// The adapter fills the existing pinned view for groupPos, and clicking the copy
			// collapses that group.
			mAdapter.getGroupView(groupPos, listView.isGroupExpanded(groupPos),
					indicatorGroup.getChildAt(0), null);
			indicatorGroupId = groupPos;
			Log.e("android", PRE + "bind to new group,group position = " + groupPos);

			indicatorGroup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.collapseGroup(indicatorGroupId);
				}

			});
		}

		if (indicatorGroupId == -1) {
			return;
		}

		// showHeight is how much of the pinned header stays visible: the full height unless the
		// next group's row is pushing it up.
		int showHeight = indicatorGroupHeight;
		int nEndPos = listView.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos == AbsListView.INVALID_POSITION) {
			return;
		}

		long nEndFlatPos = listView.getExpandableListPosition(nEndPos);
		int nEndGroup = ExpandableListView
				.getPackedPositionGroup(nEndFlatPos);
		// If the row under the header's bottom edge belongs to another group, its top becomes the
		// visible height; e.g. a 60 px header with the next row's top at 40 gives topMargin -20,
		// sliding the copy up 20 px.
		if (nEndGroup != indicatorGroupId) {
			View viewNext = listView.getChildAt(nEndPos
					- listView.getFirstVisiblePosition());
			showHeight = viewNext.getTop();
			Log.e("android", PRE + "update the show part height of indicator group:"
					+ showHeight);
		}

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup
				.getLayoutParams();
		layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
		indicatorGroup.setLayoutParams(layoutParams);
		lastItem = expandableListView.getLastVisiblePosition();
		// Lazy loading runs only when both groups exist, the first group has more than one entry
		// and no load is running. It checks the entry at lastItem - 1, taking flat position 0 as
		// that group's header; a blank entry loads its page, e.g. lastItem 23 checks index 22 and
		// loads page 3.
		if (child.size() > 1 && lastItem <= child.get(0).size()
				&& child.get(0).size() > 1 && !isStart) {
			if (child.get(0).get(lastItem - 1).getId() < 1) {
				getTalentResume((lastItem - 1) / 10 + 1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Public so code outside the class can choose the group (1 for the first) and the entry that
	 * onResume marks as recommended.
	 */
	public int state = 1;
	public int currentIndex = 0;

}
