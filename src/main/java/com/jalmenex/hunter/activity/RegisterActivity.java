/*
 * Completes sign-up for a phone number passed in the intent. An SMS code is requested when the
 * screen opens, and the user then enters the code, name, email and password. Submitting runs three
 * steps in order: the SMS SDK checks the code and reports to the registered EventHandler, whose
 * success branch calls checkPhNum, whose server check then calls register. register saves the
 * returned user and opens LabelActivity. Form values are kept in fields so these asynchronous
 * steps can read them.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.RegisterRequest;
import com.jalmenex.hunter.request.ValidateMobilePhoneRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.utils.YzNumTimeCount;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText etYzNum;
	private TextView tvTimer, tvNext;
	private YzNumTimeCount timer;
	private EditText etName;
	private EditText etEmail;
	private EditText etPsw;
	private String nameVal;
	private String phVal;
	private String emailVal;
	private String pswVal;
	private boolean isValidateOk;
	private String yzNumVal;
	/*** 短信事件接口 */
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before init registers the handler and requests a code.
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// initViews must run before init, because init hands tvTimer to the countdown timer.
		initViews();
		init();
		setListener();
	}

	private void init() {
		MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui", "注册页");// 记录点击事件
		phVal = getIntent().getStringExtra("phNum");
		// Without a phone number the screen closes at once and no handler is registered.
		if (StringUtils.isEmpty(phVal)) {
			finish();
		} else {
			eventHandler = new EventHandler() {
				@Override
				public void afterEvent(int event, int result, Object data) {
					// 根据event和result来判断什么事件，什么状态
					// 2: 获取验证码, -1: 完成
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {
						// UI work is posted through runOnUiThread so it runs on the main thread
						// whichever thread delivers the callback.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showToast("验证码已发送,请查收！");
							}
						});
					}
					// 3: 提交验证码
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						if (result == SMSSDK.RESULT_COMPLETE) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// After a verified code the handler is removed, which is why
									// the resend button registers it again before requesting a new
									// code.
									SMSSDK.unregisterEventHandler(eventHandler);
									isValidateOk = true;
									checkPhNum();
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToast("验证码错误！");
								}
							});
							((Throwable) data).printStackTrace();
						}
					}
				}
			};
			SMSSDK.registerEventHandler(eventHandler);
			// The timer gets 60000 ms in total and a 1000 ms step, and is bound to tvTimer. It
			// starts right after the first code request.
			timer = new YzNumTimeCount(60000, 1000, tvTimer);
			SMSSDK.getVerificationCode("86", phVal);
			timer.start();
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_register);
		setNaviTitle("注册");
		etYzNum = (EditText) findViewById(R.id.et_yz_num_register);
		tvTimer = (TextView) findViewById(R.id.tv_time_register);
		tvTimer.setClickable(false);

		etName = (EditText) findViewById(R.id.et_name_register);
		etEmail = (EditText) findViewById(R.id.et_email_register);
		etPsw = (EditText) findViewById(R.id.et_psw_register);
		tvNext = (TextView) findViewById(R.id.tv_next_register);
	}

	private void setListener() {
		setLeftNaviOnClick();
		tvNext.setOnClickListener(this);
		tvTimer.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the SMS handler so SDK events no longer reach this screen once it is
		// destroyed.
		SMSSDK.unregisterEventHandler(eventHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time_register:
			if (StringUtils.isEmpty(phVal)) {
				showToast("手机号不能为空");
			} else {
				try {
					SMSSDK.registerEventHandler(eventHandler);
					SMSSDK.getVerificationCode("86", phVal);
					timer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.tv_next_register:
			// The checks run in order and stop at the first failure: phone, code, name, email
			// containing "@", then a trimmed password of at least 6 characters. For example,
			// "abc12" is rejected.
			yzNumVal = etYzNum.getText().toString().trim();
			if (StringUtils.isEmpty(phVal)) {
				showToast("手机号不能为空");
			} else if (StringUtils.isEmpty(yzNumVal)) {
				showToast("验证码不能为空");
			} else {
				nameVal = etName.getText().toString().trim();
				if (StringUtils.isEmpty(nameVal)) {
					showToast("姓名不能为空");
				} else {
					emailVal = etEmail.getText().toString().trim();
					if (StringUtils.isEmpty(emailVal)) {
						showToast("邮箱不能为空");
					} else if (!emailVal.contains("@")) {
						showToast("邮箱格式有误");
					} else {
						pswVal = etPsw.getText().toString().trim();
						if (StringUtils.isEmpty(pswVal)) {
							showToast("密码不能为空");
						} else {
							if (pswVal.length() < 6) {
								showToast("密码至少为6位");
							} else {
								// Only submits the code; registration continues in the
								// EventHandler once the SDK reports the result.
								SMSSDK.submitVerificationCode("86", phVal, yzNumVal);
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// 验证手机号是否重复
	private void checkPhNum() {
		ValidateMobilePhoneRequest request = new ValidateMobilePhoneRequest();
		request.setMobilephone(phVal);
		request.setEmail(emailVal);
		HttpManager.validateMobilePhone(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A parse error leaves response null, which is shown as a network error.
				BaseResponse response = null;
				try {
					response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				if (response != null) {
					// On success the loading indicator stays visible while register takes over;
					// register hides it on both success and failure.
					if (response.isSuccess()) {
						register();
					} else {
						UIUtils.hideLoading();
						showToast(response.getMsg());
					}
				} else {
					UIUtils.hideLoading();
					showToast("当前网络异常，请稍后重试！");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}

	private void register() {
		RegisterRequest request = new RegisterRequest();
		request.setName(nameVal);
		request.setMobilephone(phVal);
		request.setEmail(emailVal);
		request.setPasswd(pswVal);
		HttpManager.phRegister(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// No loading call here, because the indicator shown by checkPhNum is still
				// visible.
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIUtils.hideLoading();
				GetUserInfoResponse response = null;
				try {
					response = JSON.parseObject(content, GetUserInfoResponse.class);
				} catch (Exception e) {
				}
				if (response != null) {
					if (response.isSuccess()) {
						// The user is saved locally and also passed as JSON to LabelActivity with
						// isback false, then this screen finishes.
						showToast("注册成功。请设置偏好！");
						saveUserInfo(response.getUserInfo());
						Intent in = new Intent(RegisterActivity.this, LabelActivity.class);
						in.putExtra("userInfo", JSON.toJSONString(response.getUserInfo()));
						in.putExtra("isback", false);
						startActivity(in);
						finish();
					} else {
						// The server message is shown in a dialog along with a prompt to request a
						// new code.
						UIUtils.showAlertDialog(true, response.getMsg() + " 请重新获取验证码", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UIUtils.hideAlertDialog();
							}
						});
					}
				} else {
					showToast("当前网络异常，请稍后重试！");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
