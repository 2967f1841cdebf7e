/*
 * Shows six order categories with their counts and opens a per-category list when a row is tapped.
 * Each onResume calls getScreening, whose reply fills orderList and then calls fillData, which
 * writes entry i into row i+1 as its name plus count. onClick maps each of the six row ids to the
 * same index of orderList and passes that entry's type and name to MySingleActivity. Until at
 * least six entries are loaded, taps do nothing.
 */
package com.jalmenex.hunter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MySingleActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.OrderNum;
import com.jalmenex.hunter.request.JobResumesRequest2;
import com.jalmenex.hunter.response.MyOrderNumResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 开单管理主页面
 * 
 * 
 */
public class MySingleFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private long userId;
	//条目
	private RelativeLayout rl_list1;
	private RelativeLayout rl_list2;
	private RelativeLayout rl_list3;
	private RelativeLayout rl_list4;
	private RelativeLayout rl_list5;
	private RelativeLayout rl_list6;
	//条目名字
	private TextView tv_item1;
	private TextView tv_item2;
	private TextView tv_item3;
	private TextView tv_item4;
	private TextView tv_item5;
	private TextView tv_item6;
	//订单type
	private List<OrderNum> orderList;
	
	public MySingleFragment() {
		super("MySingleFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired once and reused on later view creations; the counts still
		// reload on each resume.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_mysingle, null, false);
			initViews();
			setListener();
		}
		removeSelfForParent(rootView);
		return rootView;
	}

	public void initViews() {
		rl_list1 = (RelativeLayout) rootView.findViewById(R.id.rl_list1);
		rl_list2 = (RelativeLayout) rootView.findViewById(R.id.rl_list2);
		rl_list3 = (RelativeLayout) rootView.findViewById(R.id.rl_list3);
		rl_list4 = (RelativeLayout) rootView.findViewById(R.id.rl_list4);
		rl_list5 = (RelativeLayout) rootView.findViewById(R.id.rl_list5);
		rl_list6 = (RelativeLayout) rootView.findViewById(R.id.rl_list6);
		tv_item1 = (TextView) rootView.findViewById(R.id.tv_list1);
		tv_item2 = (TextView) rootView.findViewById(R.id.tv_list2);
		tv_item3 = (TextView) rootView.findViewById(R.id.tv_list3);
		tv_item4 = (TextView) rootView.findViewById(R.id.tv_list4);
		tv_item5 = (TextView) rootView.findViewById(R.id.tv_list5);
		tv_item6 = (TextView) rootView.findViewById(R.id.tv_list6);
	}
	
	public void setListener() {
		rl_list1.setOnClickListener(this);
		rl_list2.setOnClickListener(this);
		rl_list3.setOnClickListener(this);
		rl_list4.setOnClickListener(this);
		rl_list5.setOnClickListener(this);
		rl_list6.setOnClickListener(this);
	}
	
	public void fillData(){
		try {
			// Each label reads like "name   (3)". With fewer than six entries, the first
			// out-of-range get throws, so the rows before it are updated and the rest keep their
			// old text. For four entries, rows 5 and 6 stay unchanged.
			tv_item1.setText(orderList.get(0).getName() + "   (" + orderList.get(0).getCount() + ")"); 
			tv_item2.setText(orderList.get(1).getName() + "   (" + orderList.get(1).getCount() + ")"); 
			tv_item3.setText(orderList.get(2).getName() + "   (" + orderList.get(2).getCount() + ")"); 
			tv_item4.setText(orderList.get(3).getName() + "   (" + orderList.get(3).getCount() + ")"); 
			tv_item5.setText(orderList.get(4).getName() + "   (" + orderList.get(4).getCount() + ")"); 
			tv_item6.setText(orderList.get(5).getName() + "   (" + orderList.get(5).getCount() + ")"); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so returning to this tab always
		// re-requests the counts.
		getScreening();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			removeSelfForParent(rootView);
		}
	}

	@Override
	public void onClick(View v) {
		// Before the six counts arrive a row has no state to open.
		if (orderList == null || orderList.size() < 6) {
			return;
		}
		// Row ids map one-to-one to list indexes 0 to 5, and the size guard above keeps every get
		// here in range.
		switch (v.getId()) {
		case R.id.rl_list1:
			MySingleActivity.startToSingle((BaseActivity) getActivity() ,orderList.get(0).getType(), orderList.get(0).getName());
			break;
		case R.id.rl_list2:
			MySingleActivity.startToSingle((BaseActivity) getActivity() ,orderList.get(1).getType(), orderList.get(1).getName());
			break;
		case R.id.rl_list3:
			MySingleActivity.startToSingle((BaseActivity) getActivity() ,orderList.get(2).getType(), orderList.get(2).getName());
			break;
		case R.id.rl_list4:
			MySingleActivity.startToSingle((BaseActivity) getActivity() ,orderList.get(3).getType(), orderList.get(3).getName());
			break;
		case R.id.rl_list5:
			MySingleActivity.startToSingle((BaseActivity) getActivity() ,orderList.get(4).getType(), orderList.get(4).getName());
			break;
		case R.id.rl_list6:
			MySingleActivity.startToSingle((BaseActivity) getActivity() ,orderList.get(5).getType(), orderList.get(5).getName());
			break;
		default:
			break;
		}
	}
	
	/**
	 * The loading overlay is shown at start and hidden in onFinish, which also runs on failure. A
	 * failed request leaves orderList and the labels as they were.
	 */
	private void getScreening() {
		JobResumesRequest2 request = new JobResumesRequest2(pm.getUserId());
		HttpManager.getJobResume2(request, new AsyncHttpResponseHandler() {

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
					MyOrderNumResponse response = JSON.parseObject(content, MyOrderNumResponse.class);
					// A non-success reply changes nothing. A success replaces orderList as a whole
					// before the labels are rewritten.
					if (response != null && response.isSuccess()) {
						orderList = response.getOrderNum();
						fillData();
					}
				} catch (Exception e) { e.printStackTrace(); }
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
}
