/*
 * Runs the forgot-password screen: the user enters a phone number, asks for a six-digit code, then
 * types the code and a new password twice. Tapping the timer view first asks the server whether
 * the number is registered, caching the answer in isRegisterState until the phone text changes.
 * Then it sends a freshly generated code and starts a countdown. Tapping next checks every field
 * locally, including that the typed code equals phone_yzm, then submits the change. On success it
 * logs in with the new password and opens the home page.
 */
package com.jalmenex.hunter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.LoginRequest;
import com.jalmenex.hunter.request.PasswordRequest;
import com.jalmenex.hunter.request.SendMessageRequest;
import com.jalmenex.hunter.request.ValidateMobilePhoneRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.LoginResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.utils.YzNumTimeCount;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述：找回密码
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhone;//手机号
	private EditText etYzNum;//验证号
	private EditText etPsw;//填写密码
	private EditText etPswAgain;//再次填写密码
	private TextView tvTimer;//计时
	private TextView tvNext;//下一步

	private String phVal;
	private String yzNumVal;
	private String pswVal;
	private String pswAgain;
	/**
	 * Replaced in onCreate and again before every send, so typed codes are only ever compared
	 * against a value generated on this screen.
	 */
	private String phone_yzm = "351025";//六位验证码


	private YzNumTimeCount timer;//计时操作类
	/**
	 * Set to 1 or 2 only by checkPhNum's reply and reset to 0 by any edit of the phone field, so
	 * onClick knows whether to check, refuse or send.
	 */
	private int isRegisterState = 0;//手机号码是否已经注册,0未做操作,1未注册,2已注册

	public PasswordActivity() {
		super(false);
	}

	/**
	 * Opens this screen from the given activity with a slide-in-from-right transition; finish
	 * plays the mirrored one.
	 */
	public static void start(BaseActivity _lastActivity) {
		Intent intent = new Intent(_lastActivity, PasswordActivity.class);
		_lastActivity.startActivity(intent);
		_lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the cached registration answer and generates a code before views and listeners
		// exist, so no click can run before phone_yzm is set.
		isRegisterState = 0;
		newVerificationCode();
		initViews();
		setListener();
	}

	private void newVerificationCode() {
		SecureRandom rand = new SecureRandom();
		// nextInt spans the whole int range, so the remainder lies in -999999..999999, and
		// negating the negatives keeps it in 0..999999; for example Integer.MIN_VALUE % 1000000 is
		// -483648, which becomes 483648.
		int yzm = rand.nextInt() % 1000000;
		if (yzm < 0) yzm = 0 - yzm;
		// Zero-pads to six digits, so 4217 becomes "004217" and the code always has six characters
		// to match what the user types.
		phone_yzm = String.format("%06d", yzm);
	}

	private void initViews() {
		setContentView(R.layout.activity_password);
		this.showNaviBack(true);
		this.setNaviTitle("找回密码");
		this.etPhone = (EditText) findViewById(R.id.et_phone);
		this.etPhone.setFocusable(true);
		this.etPhone.setFocusableInTouchMode(true);
		this.etPhone.requestFocus();
		this.etPsw = (EditText) findViewById(R.id.et_psw_register);
		this.etPswAgain = (EditText) findViewById(R.id.et_password);
		this.etYzNum = (EditText) findViewById(R.id.et_yz_num_register);
		//打开软键盘
		InputMethodManager inputManager = (InputMethodManager) etYzNum.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etYzNum, 0);
		this.tvTimer = (TextView) findViewById(R.id.tv_time_register);
		// Starts grey; the phone watcher switches it to the highlight colour once exactly 11
		// characters are typed.
		this.tvTimer.setBackgroundColor(Color.LTGRAY);
		this.tvTimer.setClickable(false);
		this.tvNext = (TextView) findViewById(R.id.tv_next_register);

	}

	private void setListener() {
		setLeftNaviOnClick();
		this.etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 换了手机号要重新检查是否已注册
				isRegisterState = 0;
				// Only the length is checked here, so the colour is just a hint; onClick reruns
				// the emptiness and format checks on every tap.
				if (etPhone.getText().toString().length() == 11) {
					tvTimer.setBackgroundColor(0xff4a9fd9);
				} else {
					tvTimer.setBackgroundColor(Color.LTGRAY);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tvNext.setOnClickListener(this);
		tvTimer.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Checks run in order and each failing one shows its toast and breaks, so changPass
			// runs only when the phone is valid, the code equals phone_yzm, and the trimmed
			// password has at least six characters and matches the repeat.
			case R.id.tv_next_register://下一步
				phVal = etPhone.getText().toString().trim();
				if (StringUtils.isEmpty(phVal)) {
					showToast("手机号不能为空");
					break;
				}
				if (!StringUtils.isMobileNum(phVal)) {
					showToast("手机号格式不正确");
					break;
				}
				yzNumVal = etYzNum.getText().toString().trim();
				if (StringUtils.isEmpty(yzNumVal)) {
					showToast("验证码不能为空");
					break;
				}
				// Compared locally with the last generated code; since sendMsg regenerates it,
				// only the code from the latest send passes.
				if (!yzNumVal.equals(phone_yzm)) {
					showToast("验证码错误");
					break;
				}
				pswVal = etPsw.getText().toString().trim();
				if (StringUtils.isEmpty(pswVal)) {
					showToast("密码不能为空");
					break;
				}

				if (pswVal.length()<6){
					showToast("密码至少为6位");
					break;
				}
				pswAgain = etPswAgain.getText().toString().trim();
				if (!pswVal.equals(pswAgain)) {
					showToast("两次输入密码不同");
					break;
				}

				changPass();
				break;

			case R.id.tv_time_register://发送验证码

				phVal = etPhone.getText().toString().trim();
				if (StringUtils.isEmpty(phVal)) {
					showToast("手机号不能为空");
					break;
				}
				if (!StringUtils.isMobileNum(phVal)) {
					showToast("手机号格式不正确");
					break;
				}

				// Dispatches on the cached answer: 0 asks the server first and checkPhNum sends on
				// its own, 1 refuses without a network call, and 2 sends straight away, so repeat
				// taps for the same number skip the check.
				switch (isRegisterState) {
					case 0:
						checkPhNum();
						break;
					case 1:
						showToast("此手机号尚未注册，请先注册");
						break;
					case 2:
						sendMsg();
						break;
					default:
						break;
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 验证手机号是否已注册
	 */
	private void checkPhNum() {
		ValidateMobilePhoneRequest _request = new ValidateMobilePhoneRequest();
		_request.setMobilePhone(phVal);

		HttpManager.validateMobilePhone(_request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				BaseResponse _response = null;
				try {
					_response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				// The validation call reports success for an unused number, so any other outcome,
				// including a reply that fails to parse, is taken as registered and the code is
				// sent at once.
				if (_response == null || !_response.isSuccess()) {

					isRegisterState = 2;
					sendMsg();
				} else {
					isRegisterState = 1;
					showToast("此手机号尚未注册，请先注册");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A network failure leaves isRegisterState at 0, so the next tap checks again.
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}

	/**
	 * 发送验证信息，倒计时
	 */
	private void sendMsg() {
		// Each send gets a new code, so a code sent to one phone can't go to another.
		newVerificationCode();
		// The new code stays in phone_yzm even if sending fails, so any earlier code stops
		// matching.
		SendMessageRequest request = new SendMessageRequest(phVal, phone_yzm, 2);
		HttpManager.sendMessage(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				BaseResponse _response = null;
				try {
					_response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				if (_response != null && _response.isSuccess()) {
					showToast("验证码已发送,请注意查收！");
					if (timer == null) {
						// Created once with 60000, 1000 and tvTimer, then reused through start()
						// on every later successful send.
						timer = new YzNumTimeCount(60000, 1000, tvTimer);
						timer.start();

						// Hides the keyboard 500 ms later through a one-shot java.util.Timer,
						// whose task runs on that timer's own thread.
						Timer _timer = new Timer();
						_timer.schedule(new TimerTask() {
							@Override
							public void run() {

								InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}, 500);

					} else {
						timer.start();
					}
				} else {
					showToast("验证码发送失败！");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}

	private void changPass() {
		PasswordRequest _request = new PasswordRequest();
		_request.setMobilePhone(phVal);
		_request.setPassword(pswVal);
		_request.setCode(yzNumVal);

		HttpManager.changPass(_request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIUtils.hideLoading();
				BaseResponse _response = null;
				try {
					_response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				// An unparseable reply ends here with no toast.
				if (_response == null) {
					return;
				}

				if (_response.isSuccess()) {
					showToast(_response.getMsg());
					// Logs in with the phone and the trimmed password just accepted, so the user
					// lands on the home page without retyping.
					login(phVal, pswVal);
				} else {
						showToast(_response.getMsg());
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
			}
		});
	}

	private void login(String _name, String _password) {
		pm.setLoginName(_name);
		// Loading shows on start and hides on finish, which runs after success or failure alike.
		HttpManager.customLoginReq(new LoginRequest(_name, _password), new AsyncHttpResponseHandler() {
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
					UIUtils.hideLoading();
					LoginResponse _response = JSON.parseObject(content, LoginResponse.class);
					// A null or unsuccessful reply is reported as wrong credentials; otherwise
					// user info is saved before the home page opens.
					if(_response == null || !_response.isSuccess()){
						showToast("用户名或密码错误！");
						return;
					}
					saveUserInfo(_response.getUserInfo());
					HomePageActivity.start(PasswordActivity.this);

				} catch (Exception e) {
					// Exceptions from parsing, saving or opening the home page are only printed,
					// leaving the user on this screen.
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
	public void finish() {
		super.finish();
		// Every finish call plays the reverse of the slide used by start.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
