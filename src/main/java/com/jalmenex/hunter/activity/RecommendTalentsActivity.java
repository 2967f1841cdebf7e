/*
 * Shows a paged list of talent resumes recommended for a job, fetched ten at a time with the id
 * string from the intent. onCreate reads the extras and requests the first page. Each response
 * goes through fillData, which either builds a new adapter or adds to talentList. nextPageNum and
 * currentPageNum are shared by the response handler, onRefresh and onLoadMore, and decide whether
 * another page exists. When the company or job name is missing, a second request fills them in so
 * a tapped row can pass them to the resume detail screen.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.RecommendTalentsAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.GroupItemInfo;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.request.JobDetailRequest2;
import com.jalmenex.hunter.request.RecommendTalentsRequest;
import com.jalmenex.hunter.response.JobDetailResponse2;
import com.jalmenex.hunter.response.RecommendTalentsResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendTalentsActivity extends BaseActivity implements XListView.IXListViewListener {

	private TextView list_null; // Null记录显示
	private ImageView img_null;
	private XListView lvTalent;
	public RecommendTalentsAdapter mAdapter;
	private LinearLayout ll_group;
	public List<MyTalentResumeInfo> talentList;
	/**
	 * onResume reads this flag and index: when isRefresh is true, the row at currentIndex is
	 * marked as contacted. Both are static and outlive this instance, so onCreate clears the flag.
	 */
	public static boolean isRefresh = false;
	public static int currentIndex = -1;
	private List<GroupItemInfo> groupList;
	/**
	 * nextPageNum is the page the next request asks for. currentPageNum is the number of items in
	 * the last response. Only a full page, equal to PAGECOUNT, advances nextPageNum.
	 */
	private int nextPageNum = 1;
	private int currentPageNum = 0;
	private final int PAGECOUNT = 10;
	private long jobId;
	private String ids;
	private String comName;
	private String jobName;

	public static void startToDatabase(BaseActivity lastActivity, long jobId, String ids) {
		Intent in = new Intent(lastActivity, RecommendTalentsActivity.class);
		in.putExtra("jobId", jobId);
		// Drops the first and last character, so "[3,5]" becomes "3,5". ids must be non-null and
		// at least two characters long, or this line throws.
		in.putExtra("ids", ids.substring(1, ids.length() - 1));
		lastActivity.startActivity(in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRefresh = false;
		MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui", "我的人才库");// 记录点击事件
		setContentView(R.layout.activity_talent_database);
		jobId = getIntent().getLongExtra("jobId", -1);
		ids = getIntent().getStringExtra("ids");
		comName = getIntent().getStringExtra("comName");
		jobName = getIntent().getStringExtra("jobName");
		nextPageNum = 1;
		initViews();
		setListener();
		// The list request always starts; the order detail request runs alongside it only when
		// either name is empty.
		getTalentResume();
		if (StringUtils.isEmpty(comName) || StringUtils.isEmpty(jobName)) {
			getOrderDetail(jobId);
		}
	}

	private void initViews() {
		showNaviBack(true);
		showNaviMessage(false);
		setNaviTitle("推荐人才");
		lvTalent = (XListView) findViewById(R.id.lv_talent_list);
		lvTalent.setPullLoadEnable(true);
		lvTalent.setXListViewListener(this);
		img_null = (ImageView) findViewById(R.id.img_null);
		list_null = (TextView) findViewById(R.id.list_null);
		ll_group = (LinearLayout) findViewById(R.id.ll_fz);
		ll_group = (LinearLayout) findViewById(R.id.group);
		ll_group.setVisibility(View.GONE);
	}

	private void setListener() {
		lvTalent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one above the talentList index, so position 1 opens
				// talentList.get(0). The names are read at click time, after getOrderDetail may
				// have filled them.
				ResumeDetailActivity.startToResumeDetail(RecommendTalentsActivity.this, jobId, comName, jobName, talentList.get(position - 1).getId(), false);
			}
		});
	}

	private void fillData(List<MyTalentResumeInfo> list) {
		// nextPageNum still holds the page just fetched, because it is advanced only after
		// fillData returns. Page 1 replaces the list and gets a new adapter; later pages are
		// appended and the adapter is refreshed.
		if (talentList != null && nextPageNum != 1) {
			talentList.addAll(list);
		} else {
			talentList = list;
		}

		if (nextPageNum == 1) {
			mAdapter = new RecommendTalentsAdapter(talentList, this, comName, jobName, jobId);
			lvTalent.setAdapter(mAdapter);
		} else {
			mAdapter.refreshData(talentList);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first so the update runs once. talentList must already be loaded and
		// currentIndex must fall inside it.
		if (isRefresh) {
			isRefresh = false;
			talentList.get(currentIndex).setIscontact(1);
			mAdapter.refreshData(talentList);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 推荐人才接口
	private void getTalentResume() {
		HttpManager.getTalentsList(new RecommendTalentsRequest(ids, nextPageNum, PAGECOUNT), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the refresh and load-more indicators
				// always stop.
				onLoad();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					RecommendTalentsResponse recommendTalentsResponse = JSON.parseObject(content, RecommendTalentsResponse.class);
					if (recommendTalentsResponse != null) {
						if (recommendTalentsResponse.isSuccess()) {
							try {
								// A null resume list throws here and the error is swallowed, so
								// currentPageNum and talentList keep their earlier values.
								currentPageNum = recommendTalentsResponse.getResume().size();
								fillData(recommendTalentsResponse.getResume());
							} catch (Exception e) {
							}

							if (currentPageNum > 0) {
								img_null.setVisibility(View.INVISIBLE);
								list_null.setVisibility(View.INVISIBLE);
								mAdapter.notifyDataSetChanged();
							} else if (talentList == null || talentList.size() < 1) {
								img_null.setVisibility(View.VISIBLE);
								list_null.setVisibility(View.VISIBLE);
								list_null.setText("暂无人才，请先在网页端上传简历");
							}
							// For example, 10 items move nextPageNum from 1 to 2, while 7 items
							// leave it at 1 and onLoadMore then reports no more data.
							if (currentPageNum == PAGECOUNT) {
								nextPageNum++;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
				// Any request failure closes the screen.
				finish();
				UIUtils.showToastSafeAtMiddle("数据异常", Toast.LENGTH_SHORT);
			}
		});
	}
	
	private void getOrderDetail(long jobId) {
		JobDetailRequest2 request = new JobDetailRequest2(pm.getUserId(), jobId);
		HttpManager.getOrderDetail(request, new AsyncHttpResponseHandler() {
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
					JobDetailResponse2 response = JSON.parseObject(content, JobDetailResponse2.class);
					if (response != null) {
						if (response.isSuccess()) {
							// These fields feed the row click handler; on a parse error they keep
							// their earlier values.
							comName = response.getOrder().getComName();
							jobName = response.getOrder().getJobName();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes fillData replace the list and build a new adapter.
		nextPageNum = 1;
		getTalentResume();
	}

	@Override
	public void onLoadMore() {
		// A last page shorter than PAGECOUNT means nothing more is fetched; only the footer is
		// stopped.
		if (currentPageNum < PAGECOUNT) {
			onLoad();
			UIUtils.showToastSafe("没有更多数据");
		} else {
			getTalentResume();
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops both list indicators and stamps the refresh time. It is called from each list
	 * request's onFinish and from the no-more branch of onLoadMore.
	 */
	private void onLoad() {
		lvTalent.stopRefresh();
		lvTalent.stopLoadMore();
		lvTalent.setRefreshTime(TimeUtil.getCurrentTime());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Plays the slide-out transition as the screen closes.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
