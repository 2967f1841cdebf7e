/*
 * Shows one job's resume list, using the "singleId" and "titleName" extras, in an XListView with
 * pull-to-refresh and load-more. getSingleResume asks for page nextPageNum of PAGECOUNT items. On
 * success it records the size of the returned list, moves to the next page only if the list was
 * full, and posts it to handler. The handler's what value of 0 replaces the list and 1 appends to
 * it; the handler then toggles the empty-state views and notifies the adapter. onLoadMore requests
 * only after a full page; onRefresh restarts from page 1.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.MySingleAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyStrcInfo;
import com.jalmenex.hunter.request.JobResumesRequest;
import com.jalmenex.hunter.response.JobResumeResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MySingleActivity extends BaseActivity implements XListView.IXListViewListener{
	public MySingleActivity() {
		super(true);
	}

	private String titleName;
	/**
	 * Set to -1 when the extra is missing.
	 */
	private int singleId;
	public XListView lvSingle;
	private MySingleAdapter strcAdapter;
	private ImageView img_null;
	private TextView list_null;
	/**
	 * The adapter holds this same list instance, and the handler changes it in place before
	 * notifying, so it must not be reassigned.
	 */
	private List<MyStrcInfo> mStrcList = new ArrayList<MyStrcInfo>();
	private int nextPageNum = 1;// 下一页码
	private int currentPageNum = 0;// 上次请求返回的条数
	private final int PAGECOUNT = 10;
	/**
	 * Opens the screen with a slide-in animation; onBackPressed plays the reverse slide.
	 */
	public static void startToSingle(BaseActivity lastActivity,int singleId,String titleName){
		Intent intent = new Intent(lastActivity, MySingleActivity.class);
		intent.putExtra("titleName", titleName);
		intent.putExtra("singleId", singleId);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single);
		titleName = getIntent().getStringExtra("titleName");
		singleId = getIntent().getIntExtra("singleId", -1);
		initViews();
		setListener();
		// The first load uses what 0, so its result replaces the list instead of appending.
		getSingleResume(0);
	}
	/**
	 * The Handler is built on the main thread with the activity, so list and view changes in
	 * handleMessage run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			List<MyStrcInfo> result = (List<MyStrcInfo>) msg.obj;
			switch (msg.what) {
			case 0: // 下拉刷新
				lvSingle.stopRefresh();
				mStrcList.clear();
				mStrcList.addAll(result);
				break;
			case 1: // 上拉加载更多
				lvSingle.stopLoadMore();
				mStrcList.addAll(result);
				break;
			default:
				break;
			}
			// The empty-state image and text show whenever the list ends up empty, including after
			// a refresh that returns no items.
			if(!(mStrcList == null || mStrcList.size() <= 0)){
				img_null.setVisibility(View.INVISIBLE);
				list_null.setVisibility(View.INVISIBLE);
			}
			else{
				img_null.setVisibility(View.VISIBLE);
				list_null.setVisibility(View.VISIBLE);
			}
			strcAdapter.notifyDataSetChanged();
		};
	};

	public void initViews() {
		showNaviBack(true);
		if(StringUtils.isEmpty(titleName))
			setNaviTitle("做单");
		else
			setNaviTitle(titleName);
		lvSingle = (XListView) findViewById(R.id.lv_single_list);
		strcAdapter = new MySingleAdapter(mStrcList,MySingleActivity.this,pm.getUserId());
		lvSingle.setAdapter(strcAdapter);
		lvSingle.setPullLoadEnable(true);
		lvSingle.setPullRefreshEnable(true);
		lvSingle.setXListViewListener(this);
		img_null = (ImageView)findViewById(R.id.img_null);
		list_null = (TextView)findViewById(R.id.list_null);
	}
	
	public void setListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getSingleResume(final int what) {
		JobResumesRequest request = new JobResumesRequest(pm.getUserId(), singleId,nextPageNum,PAGECOUNT);
		HttpManager.getJobResume(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The blocking loading indicator appears only while the list is empty; later
				// refreshes and loads rely on the list's own indicators.
				if(mStrcList.size()<1) UIUtils.showLoading();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				onLoad();
				UIUtils.hideLoading();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JobResumeResponse response = JSON.parseObject(content,JobResumeResponse.class);
					if (response != null && response.isSuccess()) {
						// For example, 10 items move nextPageNum from 1 to 2. With 7 items the
						// page stays put, and onLoadMore then stops without a request.
						currentPageNum = response.getResume().size();
						if (currentPageNum == PAGECOUNT)
							nextPageNum +=1;
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = response.getResume();
						// A non-success or unparsable response posts nothing, so the list is
						// unchanged, while onFinish still stops the indicators.
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * 下拉刷新，从第一页重新加载
	 */
	@Override
	public void onRefresh() {
		// The page is reset to 1 but currentPageNum keeps its old value until the response
		// arrives.
		nextPageNum = 1;
		getSingleResume(0);
	}

	@Override
	public void onLoadMore() {
		// For example, a last response of 10 items leads to a request for the next page; fewer
		// than 10 only stops the load-more indicator.
		if (currentPageNum >= PAGECOUNT)
			getSingleResume(1);
		else
			lvSingle.stopLoadMore();
	}

	/**
	 * Stops both indicators and stamps the last-update time after each response.
	 */
	private void onLoad() {
		// Called from onFinish, so it runs after both success and failure.
		lvSingle.stopRefresh();
		lvSingle.stopLoadMore();
		lvSingle.setRefreshTime(getString(R.string.lastUpdateTime,TimeUtil.getCurrentTime()));
	}
}
