/*
 * Shows a paged, pull-to-refresh list of talent records for the category picked in
 * DocumentFragment. Every request sends the user id, DocumentFragment.mPosition as the type,
 * nextPageNum and a page size of PAGECOUNT. Page 1 replaces the list and builds a new adapter, and
 * later pages are appended. nextPageNum advances only when a full page comes back, and onLoadMore
 * stops once a short page has arrived. The navigation icons close the activity or ask
 * MyTalentsActivity to open its menu.
 */
package com.jalmenex.hunter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyTalentsActivity;
import com.jalmenex.hunter.adapter.MyStrcAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyStrcInfo;
import com.jalmenex.hunter.request.JobResumesRequest;
import com.jalmenex.hunter.response.JobResumeResponse;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class MyTalentsFragment extends BaseFragment implements XListView.IXListViewListener {

	private ImageView iv_right_navi;
	private ImageView iv_left_navi;
	private XListView lv_strc;
	public List<MyStrcInfo> mStrcList;
	public MyStrcAdapter strcAdapter;
	/**
	 * Page to request next; it is reset to 1 by onCreateView and onRefresh and goes up by one
	 * after each full page.
	 */
	public int nextPageNum = 1;
	/**
	 * Size of the last page received; it starts at 0, so load-more does nothing until a first page
	 * of exactly PAGECOUNT items arrives.
	 */
	private int currentPageNum = 0;
	private ImageView img_null;
	private TextView list_null;
	private final int PAGECOUNT = 10;
	private boolean isStrc = true;
	private View viewContent;
	public MyTalentsFragment() {
		super("MyTalentsFragment");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (viewContent == null) {
			viewContent = inflater.inflate(R.layout.activity_mytalent, null,
					false);
			initViews();
			setListener();
		}
		// This runs even when the cached view is reused, so every return to the fragment reloads
		// page 1 of the current category.
		nextPageNum = 1;
		getScreening(DocumentFragment.mPosition);
		return viewContent;
	}

	private void initViews() {
		isStrc = true;
		
		//右侧导航栏
		iv_right_navi = (ImageView) viewContent.findViewById(R.id.iv_right_navi);
		//左侧导航栏
		iv_left_navi = (ImageView) viewContent.findViewById(R.id.iv_left_navi);
		lv_strc = (XListView) viewContent.findViewById(R.id.lv_strc_fragment);
		lv_strc.setPullLoadEnable(true);
		lv_strc.setXListViewListener(this);
		// 无网络、无职位图片
		img_null = (ImageView) viewContent.findViewById(R.id.img_null);
		// 无网络、无职位信息
		list_null = (TextView) viewContent.findViewById(R.id.list_null);
	}

	
	
	private void setListener() {

		// 点击左侧导航栏
		iv_left_navi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// 点击右侧导航栏
		iv_right_navi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyTalentsActivity) getActivity()).open();
			}
		});

	}

	/**
	 * 填充数据
	 * 
	 * @param strcList
	 */
	private void fillStrcData(List<MyStrcInfo> strcList) {

		// On page 1 the returned list itself becomes mStrcList, and later pages are added to it.
		if (mStrcList == null || nextPageNum == 1) {
			mStrcList = strcList;
		} else {
			mStrcList.addAll(strcList);
		}

		// Only page 1 creates a new adapter; later pages reuse the existing one, which must
		// already exist.
		if (nextPageNum == 1) {

			strcAdapter = new MyStrcAdapter(mStrcList, this, pm.getUserId());
			lv_strc.setAdapter(strcAdapter);

		} else {
			strcAdapter.refreshData(mStrcList);
		}
	}

	@Override
	public void onRefresh() {

		nextPageNum = 1;
		getScreening(DocumentFragment.mPosition);
	}

	@Override
	public void onLoadMore() {

		// A page smaller than PAGECOUNT means the end was reached. For example, pages of 10 then 4
		// items give 14 rows, and the next pull stops here with a toast.
		if (currentPageNum < PAGECOUNT) {

			onLoad();
			UIUtils.showToastSafe("没有更多数据");
			return;
		} else {
			getScreening(DocumentFragment.mPosition);
			strcAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 数据获取完毕
	 */
	private void onLoad() {

		lv_strc.stopRefresh();
		lv_strc.stopLoadMore();
		lv_strc.setRefreshTime(TimeUtil.getCurrentTime());
	}
/**
 * 
 * 获取申请我的人才的数据
 */
	public void getScreening(int type) {
		JobResumesRequest request = new JobResumesRequest(pm.getUserId(), type, nextPageNum, PAGECOUNT);
		HttpManager.getJobResume(request,
				new AsyncHttpResponseHandler() {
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
							JobResumeResponse response = JSON.parseObject(
									content, JobResumeResponse.class);

							if (response != null && response.isSuccess()) {		
								// Stored before fillStrcData so the checks below see the size of
								// this page.
								currentPageNum = response.getJobText().getResume()
										.size();															
								fillStrcData(response.getJobText().getResume());
								// 无数据判断

								if (response.getJobText().getResume().size() <= 0
										&& mStrcList.size() <= 0) {
									img_null.setVisibility(View.VISIBLE);
									list_null.setVisibility(View.VISIBLE);
								} else {
									img_null.setVisibility(View.GONE);
									list_null.setVisibility(View.GONE);
								}
								strcAdapter.notifyDataSetChanged();

								onLoad();

								// If a full page comes back, nextPageNum advances; for example
								// page 1 with 10 items makes the next request ask for page 2. A
								// short page leaves it unchanged.
								if (currentPageNum == PAGECOUNT) {
									nextPageNum++;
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



}
