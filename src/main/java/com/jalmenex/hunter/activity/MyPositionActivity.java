/*
 * Lists the user's positions from the server in pages of 10 and supports pull-to-refresh and
 * load-more. getPositionResume requests page nextPageNum. Its success handler records how many
 * rows came back in currentPageNum, then fillData either replaces the list (page 1) or appends to
 * it. nextPageNum advances only after a full page, and onLoadMore refuses to fetch once a short
 * page has arrived. Tapping a row opens JobDetailActivity2 for that job.
 */
package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.MyPositionAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.request.GDZWRequest;
import com.jalmenex.hunter.response.GDZWResponse;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyPositionActivity extends BaseActivity implements XListView.IXListViewListener {

	private TextView btn_collect;
	private View line_collect;
	private XListView lvCollect;
	private LinearLayout ll_collect;
	private ImageView img_null;
	private TextView list_null;
	public List<PositionRecommendInfo> collectList;
	public MyPositionAdapter collectListAdapter;
	/**
	 * Static, so it outlives this instance. When it is set, onResume reloads from page 1.
	 */
	public static boolean isDelect = false;
	public static int curPos;
	/**
	 * Page requested by the next call, starting at 1. Page 1 also tells fillData to rebuild the
	 * adapter.
	 */
	private int nextPageNum = 1; // 默认第一页
	/**
	 * Row count of the latest response. A value below PAGECOUNT means the end of the data was
	 * reached.
	 */
	private int currentPageNum = 0; // 当前返回的数量
	private final int PAGECOUNT = 10; // 每页获取的数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getCurrentActivity(), "ui", "跟单职位页");
		MobclickAgent.onEvent(getCurrentActivity(), "Documentary",
				"职位页id:" + pm.getUserId());
		setContentView(R.layout.activity_myposition);
		nextPageNum = 1;
		// Cleared on creation because a stale static value would otherwise trigger a second reload
		// in onResume.
		isDelect = false;
		initViews();
		setListener();
		getPositionResume();
	}

	private void initViews() {
		showNaviBack(true);
		showNaviMessage(false);
		setNaviTitle("我的职位");
		lvCollect = (XListView) findViewById(R.id.lv_collect_fragment);
		lvCollect.setPullLoadEnable(true);
		lvCollect.setXListViewListener(this);

		img_null = (ImageView)findViewById(R.id.img_null);
		list_null = (TextView)findViewById(R.id.list_null);
	}

	/**
	 * Page 1 replaces collectList and creates a new adapter. Later pages append and refresh the
	 * existing adapter. Example: rows from page 1 plus 4 appended rows from page 2 give 14 in the
	 * same adapter.
	 */
	private void fillData(List<PositionRecommendInfo> list) {
		if (collectList != null && nextPageNum != 1) {
			collectList.addAll(list);
		} else {
			collectList = list;
		}
		if (nextPageNum == 1) {
			collectListAdapter = new MyPositionAdapter(collectList, this);
			lvCollect
					.setAdapter(collectListAdapter);
		} else {
			collectListAdapter.refreshData(collectList);
		}
	}

	private void setListener() {
		lvCollect
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked list position is one ahead of the collectList index, hence
						// position - 1.
						JobDetailActivity2.start(MyPositionActivity.this, collectList.get(position - 1).getJobId(),1);
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isDelect){
			isDelect = false;
			nextPageNum = 1;
			getPositionResume();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes fillData discard the old rows.
		nextPageNum = 1;
		getPositionResume();
	}

	@Override
	public void onLoadMore() {
		// Example: a page of 10 followed by a page of 4 leaves currentPageNum at 4, so the next
		// pull only stops the footer and shows the toast.
		if (currentPageNum < PAGECOUNT) {
			onLoad();
			UIUtils.showToastSafe("没有更多数据");
		} else {
			getPositionResume();
			collectListAdapter.notifyDataSetChanged();
		}
	}

	// 停止刷新和加载更多，并更新刷新时间
	private void onLoad() {
		lvCollect.stopRefresh();
		lvCollect.stopLoadMore();
		lvCollect.setRefreshTime(TimeUtil.getCurrentTime());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	
	/**
	 * Requests PAGECOUNT rows of page nextPageNum for the current user. A loading indicator stays
	 * up from start to finish.
	 */
	private void getPositionResume() {
		GDZWRequest request = new GDZWRequest(pm.getUserId(),PAGECOUNT,nextPageNum);
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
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
					GDZWResponse response = JSON.parseObject(
							content, GDZWResponse.class);
					if (response != null
							&& response.isSuccess()) {
						// The size is read before fillData so the paging checks below use this
						// response's count.
						currentPageNum = response.getMyPosition().getMyPositionList()
								.size();
						fillData(response.getMyPosition().getMyPositionList());
						if (currentPageNum > 0) {
							img_null.setVisibility(View.GONE);
							list_null.setVisibility(View.GONE);
							collectListAdapter.notifyDataSetChanged();
							onLoad();
						} else {
							// The empty placeholder shows only when no rows exist at all, not when
							// a later page is merely empty.
							if(collectList==null||collectList.size()<1){
								img_null.setVisibility(View.VISIBLE);
								list_null.setVisibility(View.VISIBLE);
							}
							onLoad();
						}
						// Only a full page moves to the next page number, so a short page leaves
						// nextPageNum where it was.
						if(currentPageNum == PAGECOUNT){
							nextPageNum ++;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Stops the refresh and load-more animations so the list does not stay in a
				// loading state after an error.
				UIUtils.hideLoading();
				onLoad();
			}
		};
		HttpManager.getPositionListResumeList(request, handler);
	}

}
