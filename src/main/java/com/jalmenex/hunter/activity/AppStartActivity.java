/*
 * Entry screen for logged-out users. Two buttons open the login screen or the phone-validation
 * register screen. When auto-login is on and both a name and a password are saved, it posts them
 * through HttpManager.customLoginReq. The response is parsed with fastjson; on success it is saved
 * with saveUserInfo and control passes to HomePageActivity, while any failure shows a toast and
 * leaves the user on this screen.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.LoginRequest;
import com.jalmenex.hunter.response.LoginResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 启动页：登录、注册，保存了自动登录时直接登录
 */
public class AppStartActivity extends BaseActivity implements View.OnClickListener {

	public AppStartActivity() {
		// Passes false, so BaseActivity's login check never redirects this screen to itself.
		super(false);
	}

	/**
	 * Replaces the calling screen: it finishes lastActivity and plays the back-style slide.
	 */
	public static void start(BaseActivity lastActivity) {
		Intent intent = new Intent(lastActivity, AppStartActivity.class);
		lastActivity.startActivity(intent);
		lastActivity.finish();
		lastActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_start);
		findViewById(R.id.bt_login_start).setOnClickListener(this);
		findViewById(R.id.bt_register_start).setOnClickListener(this);
		// 退出登录时密码已清空，不再自动登录
		if (pm.getIsAutoLogin() && !StringUtils.isEmpty(pm.getLoginName()) && !StringUtils.isEmpty(pm.getPsw())) {
			login(pm.getLoginName(), pm.getPsw());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login_start:
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.bt_register_start:
			ValidateMobilePhoneActivity.startToMoblePhone(this, 0);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 自动登录
	 */
	private void login(String name, String pass) {
		HttpManager.customLoginReq(new LoginRequest(name, pass), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading indicator stays up for the whole request; onFinish hides it after
				// both success and failure.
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
					LoginResponse response = JSON.parseObject(content, LoginResponse.class);
					if (response != null && response.isSuccess()) {
						// 保存用户id、性别等
						saveUserInfo(response.getUserInfo());
						HomePageActivity.start(AppStartActivity.this);
					} else {
						showToast(response.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("自动登录失败，请重新登录！");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showToast("自动登录失败，请重新登录！");
			}
		});
	}
}
