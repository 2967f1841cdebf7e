/*
 * Shows a left-hand menu of categories fetched from the server and tells the hosting activity
 * which one the user picked. getScreening requests the data when the view is first built. Its
 * success handler parses the stat JSON into the parallel name and num arrays, then calls fillData
 * to build the adapter. A click stores the row in the static mPosition, which MyTalentsFragment
 * reads as the request type, redraws the rows and passes the position to
 * MyTalentsActivity.switchContent.
 */
package com.jalmenex.hunter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyTalentsActivity;
import com.jalmenex.hunter.adapter.MyTalentsLeftAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.DynamicInfo2;
import com.jalmenex.hunter.request.JobResumesRequest2;
import com.jalmenex.hunter.response.JobResumeResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DocumentFragment extends BaseFragment implements View.OnClickListener {

	private int countNum;
	private ListView listView;
	private String[] name;
	private String[] num;
	private List<DynamicInfo2> mDynamicList;
	private MyTalentsLeftAdapter leftAdapter;
	/**
	 * Static, so it is shared with MyTalentsFragment and the adapter; every new instance resets it
	 * to 0, the first row.
	 */
	public static int mPosition;
	private View rootView;

	public DocumentFragment() {
		super("DocumentFragment");
		mPosition = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so setup and the network request run once per instance even
		// if onCreateView is called again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.menu, null, false);
			initViews();
			setListener();
			getScreening();
		}
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lv_menu);
		
	}
	/**
	 * Called only from the success handler, after countNum, name and num have been filled, so the
	 * arrays are never read before they exist.
	 */
	private void fillData() {
		mDynamicList = new ArrayList<DynamicInfo2>();
		for (int i = 0; i < countNum; i++) {
			mDynamicList.add(new DynamicInfo2(name[i], num[i]));
		}
		leftAdapter = new MyTalentsLeftAdapter(mDynamicList, getActivity());
		listView.setAdapter(leftAdapter);
	}


	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored before the redraw so the adapter can highlight the new
				// row.
				mPosition = position;
				leftAdapter.notifyDataSetChanged();
				MyTalentsActivity host = (MyTalentsActivity) getActivity();
				host.switchContent(position);

			}
		});

	}

	@Override
	public void onClick(View v) {
		
	}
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
					JobResumeResponse response = JSON.parseObject(
							content, JobResumeResponse.class);

					if (response != null && response.isSuccess()) {
						JSONObject obj = new JSONObject(response.getJobText().getStat());
						 // The stat object is expected to use the keys "0" to countNum-1; a
						 // missing key makes getString throw, the catch swallows it and the list
						 // is never filled.
						 countNum = obj.length(); 
						 String[] value;
						 name = new String[countNum];
						 num = new String[countNum];
						 for (int i = 0; i < countNum; i++) {
							 value = obj.getString(i+"").split(":");
							 // Each value is split on ":"; the name drops its first two and last
							 // characters and the count drops its last one. For example
							 // `{"Java":12}` gives `{"Java"` and `12}`, which become Java and 12.
							 name[i] = value[0].substring(2,value[0].length()-1);
							 num[i] = value[1].substring(0,value[1].length() - 1);
							
						 }
						fillData();
						 
						
		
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
