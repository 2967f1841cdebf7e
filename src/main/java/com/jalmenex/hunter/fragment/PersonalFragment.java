/*
 * Shows the signed-in user's nickname and phone, an unread badge, and three rows that open the
 * label, message and settings screens. User info is fetched once when the view is first built. It
 * is fetched again on resume when the static isRefresh flag is set or no info is cached. A
 * successful reply is saved through the activity and stored in the static info field by fillData.
 * The static refresh() sums six App counters to show or hide the chatNum badge, and onResume and
 * onPause hide and restore the activity's navigation while this tab is visible.
 */
package com.jalmenex.hunter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.LabelActivity;
import com.jalmenex.hunter.activity.NewMessageActivity;
import com.jalmenex.hunter.activity.SettingActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.GetUserInfoRequest;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 我的
 * 
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private RelativeLayout label, message, set;
	private TextView tvName, tvPhone;
	private LinearLayout llGroup1;
	private DisplayImageOptions options;
	private boolean isFirst = true;
	/**
	 * Static, so the last loaded user info outlives this fragment instance. A non-null value stops
	 * onResume from fetching again unless isRefresh is set.
	 */
	public static UserInfo info;
	/**
	 * Static so refresh() can reach the badge without an instance. It stays null until initViews
	 * runs, which refresh() checks for.
	 */
	public static Button chatNum;
	/**
	 * Any code may set this to force a reload on the next resume; it is cleared before that
	 * request is sent.
	 */
	public static boolean isRefresh;

	public PersonalFragment() {
		super("PersonalFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every image state (empty URI, failure, loading) uses the same default head icon, with
		// memory and disk caching enabled.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_heard_male).showImageOnFail(R.drawable.icon_heard_male)
				.showImageOnLoading(R.drawable.icon_heard_male).showStubImage(R.drawable.icon_heard_male).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal, null, false);
			isRefresh = false;
			initViews();
			setlistener();
			getUserInfo();
		}
		removeSelfForParent(rootView);
		return rootView;
	}
	
	/**
	 * 刷新聊天数量
	 */
	public static void refresh() {
		try {
			// Sum of all six unread counters. For example, 2 system and 1 talent give 3, so the
			// badge shows; only a total of 0 or less hides it.
			long count = App.resumeNum + App.systemNum + App.positionNum + App.talentNum 
						+ App.jobByResumeNum + App.resumeByJobNum;
			if (chatNum != null) {
				if (count > 0) {
					chatNum.setVisibility(View.VISIBLE);
				} else {
					chatNum.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			removeSelfForParent(rootView);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).showNavigation(false);
		// The view-creation fetch clears isRefresh, so normally only the cases of no cached info
		// or a later request to refresh trigger this second fetch.
		if (isRefresh || info == null) {
			isRefresh = false;
			getUserInfo();
		}
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The home page's title bar, hidden by this tab, is back for the other tabs.
		((BaseActivity) getActivity()).showNavigation(true);
	}

	private void initViews() {
		tvName = (TextView) rootView.findViewById(R.id.tv_name);
		tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
		llGroup1 = (LinearLayout) rootView.findViewById(R.id.ll_grop_1);
		chatNum = (Button) rootView.findViewById(R.id.btn_chat_num);
		label = (RelativeLayout) rootView.findViewById(R.id.ll_label_personal);
		message = (RelativeLayout) rootView.findViewById(R.id.ll_message_personal);
		set = (RelativeLayout) rootView.findViewById(R.id.ll_set_personal);
		// The stored username fills the name field until the server's nickname arrives in
		// fillData.
		tvName.setText(pm.getUsername());
	}

	public void fillData(UserInfo userInfo) {
		info = userInfo;
		tvName.setText(userInfo.getNickname());
		tvPhone.setText(userInfo.getMobilephone());
	}

	private void setlistener() {
		label.setOnClickListener(this);
		message.setOnClickListener(this);
		set.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		switch (v.getId()) {
			case R.id.ll_label_personal:
				in = new Intent(getActivity(), LabelActivity.class);
				// The label screen receives the cached user info, serialized as a JSON string
				// under "userInfo", plus "isback" set to true.
				in.putExtra("userInfo", JSON.toJSONString(info));
				in.putExtra("isback", true);
				break;
			case R.id.ll_message_personal:
				in = new Intent(getActivity(), NewMessageActivity.class);
				break;
			case R.id.ll_set_personal:
				in = new Intent(getActivity(), SettingActivity.class);
				break;
		}
		// Unknown view ids leave in null, so no activity starts. Known rows open with a
		// slide-in-from-right transition.
		if (in != null) {
			startActivity(in);
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	private void getUserInfo() {
		HttpManager.getUserInfo(new GetUserInfoRequest(pm.getUserId()), new AsyncHttpResponseHandler() {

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
					GetUserInfoResponse response = JSON.parseObject(content, GetUserInfoResponse.class);
					if (response != null && response.isSuccess()) {
						((BaseActivity) getActivity()).saveUserInfo(response.getUserInfo());
						fillData(response.getUserInfo());
						isFirst = false;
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

	private void loadUserHead(String imgUrl) {
		if (StringUtils.isEmpty(imgUrl)) {
			return;
		}
	}
}
