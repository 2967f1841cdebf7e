/*
 * Walks a new user through a three-step phone registration tracked by the state field: phone
 * number, then SMS code, then password. The code is generated on the device. checkPhNum asks the
 * server whether the number is free, and sendMsg has the server text the code. The typed code is
 * compared on the device against phone_yzm. After a password is entered, register creates the
 * account and login signs in, saves credentials and opens the home page. onClick dispatches on
 * state, the TextWatcher restyles the Next button per step, and every network reply arrives in an
 * AsyncHttpResponseHandler callback that updates the same shared fields.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.LoginRequest;
import com.jalmenex.hunter.request.RegisterRequest;
import com.jalmenex.hunter.request.SendMessageRequest;
import com.jalmenex.hunter.request.ValidateMobilePhoneRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.response.LoginResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.utils.YzNumTimeCount;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Title:ValidateMobilePhoneActivity ClassName:ValidateMobilePhoneActivity Description:验证手机号码
 */
public class ValidateMobilePhoneActivity extends BaseActivity implements
		View.OnClickListener {

	// 当前注册步骤
	private int state = 0;
	// state状态数值对应的值
	private static final int STEP1 = 0;
	private static final int STEP2 = 1;
	private static final int STEP3 = 2;

	// 导航
	private TextView tvStep1;
	private TextView tvStep2;
	private TextView tvStep3;
	// 计时
	private TextView tvCountdown;
	/**
	 * Created on the first successful send only; later sends restart this same instance instead of
	 * building a new one.
	 */
	private YzNumTimeCount timer;
	// 同意协议
	private TextView tvAgreement;
	private CheckBox isAgreement;
	// 下一步
	private TextView tvNext;
	// 输入框
	private EditText etInput;
	// 随机产生的0-999999的验证码
	private String phone_yzm = "351025";
	/**
	 * phNum is captured in STEP1 and reused by sendMsg, register and login; pswVal is captured in
	 * STEP3 and passed to both register and login.
	 */
	private String phNum, yzNumVal, pswVal;

	public ValidateMobilePhoneActivity() {
		super(false);
	}

	/**
	 * Opens this screen with a "state" extra; onCreate still sets state to STEP1 on its own.
	 */
	public static void startToMoblePhone(BaseActivity activity, int state) {
		Intent intent = new Intent(activity, ValidateMobilePhoneActivity.class);
		intent.putExtra("state", state);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.levelPage = 1;
		state = STEP1;
		// Runs before any sendMsg, replacing the field's initial value, so the text message, the
		// watcher and the STEP2 check all use this one code.
		this.newVerificationCode();
		this.initViews();
		this.setListener();
	}

	private void newVerificationCode() {
		// 随机生成验证码
		Random rand = new SecureRandom();
		// nextInt() spans the whole int range, so the remainder lies in -999999..999999; for
		// example -1234567 % 1000000 is -234567, which the next line negates to 234567.
		int yzm = rand.nextInt() % 1000000;
		if (yzm < 0)
			yzm = 0 - yzm;
		// Zero-pads to exactly six digits, for example 42 becomes "000042", so a six-digit entry
		// can match it with equals.
		phone_yzm = String.format("%06d", yzm);
	}

	private void initViews() {
		setContentView(R.layout.activity_validate_mobile_phone);
		setNaviTitle("注册");

		isAgreement = (CheckBox) findViewById(R.id.isAgreement);
		// 导航
		tvStep1 = (TextView) findViewById(R.id.tv_step1);
		tvStep1.setTextColor(0xff4a9fd9);
		tvStep2 = (TextView) findViewById(R.id.tv_step2);
		tvStep2.setTextColor(0xff878787);
		tvStep3 = (TextView) findViewById(R.id.tv_step3);
		tvStep3.setTextColor(0xff878787);

		// 计时
		tvCountdown = (TextView) findViewById(R.id.tv_time_register);
		tvCountdown.setVisibility(View.INVISIBLE);
		// 同意协议
		tvAgreement = (TextView) findViewById(R.id.tv_agreement);
		// 下一步btn
		tvNext = (TextView) findViewById(R.id.tv_next);
		tvNext.setTextColor(0xff767676);
		tvNext.setBackgroundResource(R.drawable.btn_right_change);
		// 输入框
		etInput = (EditText) findViewById(R.id.et_ph_num_register);
		etInput.setFocusable(true);
		etInput.setFocusableInTouchMode(true);
		etInput.requestFocus();
	}

	private void setListener() {

		setLeftNaviOnClick();
		etInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (state == STEP1) {
					// Only the length is checked here to highlight Next; the real format check
					// happens in onClick through StringUtils.isMobileNum.
					if (etInput.getText().toString().length() == 11) {
						tvNext.setTextColor(0xffffffff);
						tvNext.setBackgroundResource(R.drawable.btn_right_default);
					} else {
						tvNext.setTextColor(0xff767676);
						tvNext.setBackgroundResource(R.drawable.btn_right_change);
					}
				} else if (state == STEP2) {
					// Compares the raw text, while onClick trims before comparing, so the
					// highlight and the accepted value can differ on surrounding spaces.
					if (etInput.getText().toString().equals(phone_yzm)) {
						tvNext.setTextColor(0xffffffff);
						tvNext.setBackgroundResource(R.drawable.btn_right_default);
					} else {
						tvNext.setTextColor(0xff767676);
						tvNext.setBackgroundResource(R.drawable.btn_right_change);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		tvNext.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		tvCountdown.setOnClickListener(this);

	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time_register:
			sendMsg();
			break;
		case R.id.tv_next:
			// The agreement checkbox gates every step, not only the first.
			if (isAgreement.isChecked()) {
				switch (state) {
				case STEP1:
					phNum = etInput.getText().toString().trim();
					if (StringUtils.isEmpty(phNum)) {
						showToast("手机号不能为空");
					} else if (!StringUtils.isMobileNum(phNum)) {
						showToast("手机号格式不正确");
					} else {
						// Does not advance state; state becomes STEP2 only in sendMsg's success
						// callback, so a failed check or send leaves the user on STEP1.
						checkPhNum();
					}
					break;
				case STEP2:
					yzNumVal = etInput.getText().toString().trim();
					if (StringUtils.isEmpty(yzNumVal)) {
						showToast("验证码不能为空");
					} else if (!yzNumVal.equals(phone_yzm)) {
						showToast("验证码错误");
					} else {
						// The watcher has no STEP3 branch, so clearing the text below leaves the
						// "完成" button styling set at the end of this block untouched.
						state = STEP3;
						tvCountdown.setVisibility(View.GONE);
						tvStep2.setTextColor(0xff878787);
						tvStep3.setTextColor(0xff4a9fd9);

						etInput.setText("");
						etInput.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						etInput.setHint("请输入6位密码");
						tvNext.setText("完成");
						tvNext.setTextColor(0xffffffff);
						tvNext.setBackgroundResource(R.drawable.btn_circle_blue);
					}
					break;
				case STEP3:
					pswVal = etInput.getText().toString().trim();
					if (StringUtils.isEmpty(pswVal)) {
						showToast("密码不能为空");
					} else if (pswVal.length() < 6) {
						showToast("密码至少为6位");
					} else {
						register();
					}
					break;
				default:
					break;
				}
			} else {
				showToast("请同意协议");
			}
			break;
		case R.id.tv_agreement:
			Intent in = new Intent(this, AgreementActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 1、检查手机号
	 * */
	private void checkPhNum() {
		ValidateMobilePhoneRequest request = new ValidateMobilePhoneRequest();
		request.setMobilePhone(phNum);
		HttpManager.validateMobilePhone(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				BaseResponse response = null;
				try {
					response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				// An unparseable body leaves response null and is handled like a server refusal,
				// showing the already-registered toast rather than a network error.
				if (response != null && response.isSuccess()) {
					// 发送短信
					sendMsg();
				} else {
					showToast("该用户已经注册过，请直接登录");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}

	/**
	 * 1、检查手机号
	 * */
	private void checkPhNumRegistered() {
		ValidateMobilePhoneRequest request = new ValidateMobilePhoneRequest();
		request.setMobilePhone(phNum);
		HttpManager.validateMobilePhone(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				BaseResponse response = null;
				try {
					response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				// Reads the same endpoint the opposite way from checkPhNum: a success reply means
				// the number is not registered, so the code is sent only when the server reports
				// the number as taken.
				if (response != null && response.isSuccess()) {
					showToast("此手机号尚未注册，请先注册");
				} else {
					// 发送短信
					sendMsg();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showToast("当前网络异常，请稍后重试！");
			}
		});
	}

	/**
	 * 2、注册用户
	 * */
	private void register() {
		RegisterRequest request = new RegisterRequest();
		// Name and email go out empty; this flow collects only phone and password.
		request.setName("");
		request.setMobilePhone(phNum);
		request.setEmail("");
		request.setPassword(pswVal);
		HttpManager.phRegister(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIUtils.hideLoading();
				GetUserInfoResponse response = null;
				try {
					response = JSON.parseObject(content,
							GetUserInfoResponse.class);
				} catch (Exception e) {
				}
				// Here, unlike checkPhNum, an unparseable body shows the network-error toast.
				if (response != null) {
					if (response.isSuccess()) {
						// 注册完成，直接登录
						login(phNum, pswVal);
					} else {
						showToast(response.getMsg() + " 请重新注册");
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

	/**
	 * 登陆信息
	 * **/
	private void login(final String name, final String pass) {
		// The login name is stored before the request, so it stays saved even if login fails.
		pm.setLoginName(name);
		HttpManager.customLoginReq(new LoginRequest(name, pass),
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
							UIUtils.hideLoading();
							LoginResponse response = JSON.parseObject(content,
									LoginResponse.class);
							if (response != null && response.isSuccess()) {
								// getUserInfo() is dereferenced without a null check; a null there
								// throws into the catch below and shows the login-error toast.
								pm.setUserId(response.getUserInfo().getUserId());
								pm.setUserSex(response.getUserInfo().getMale());
								pm.setIsRememberPsw(true);
								pm.setIsAutoLogin(true);
								if (pm.getIsRememberPsw()
										|| pm.getIsAutoLogin()) {
									pm.setPsw(pass);
								} else
									pm.setPsw("");
								// 获取用户信息，保存到本地
								saveUserInfo(response.getUserInfo());

								finishAll();
								HomePageActivity.start(
										ValidateMobilePhoneActivity.this);
							} else {
								// Reached with response null as well, in which case getMsg throws
								// and the catch shows the login-error toast instead.
								showToast(response.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast("登录异常，请反馈客服人员！");
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						showToast("登录异常，请反馈客服人员！");
					}
				});
	}

	/**
	 * 3、发送验证码
	 * */
	private void sendMsg() {
		// Sends the code held in phone_yzm; since it is generated only in onCreate, a resend from
		// tvCountdown texts the same code again.
		SendMessageRequest request = new SendMessageRequest(phNum, phone_yzm,
				2);
		HttpManager.sendMessage(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				BaseResponse response = null;
				try {
					response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception e) {
				}
				if (response != null && response.isSuccess()) {
					showToast("验证码发送成功！");
					// State changes before the text is cleared, so the watcher fired by
					// setText("") runs its STEP2 branch, finds no match and keeps Next greyed.
					state = STEP2;
					// 验证码相关操作
					tvCountdown.setVisibility(View.VISIBLE);
					tvStep1.setTextColor(0xff878787);
					tvStep2.setTextColor(0xff4a9fd9);
					etInput.setText("");
					etInput.setHint("请输入短信验证码");
					tvNext.setText("提交验证码");
					tvNext.setTextColor(0xff767676);
					tvNext.setBackgroundResource(R.drawable.btn_right_change);

					// 计时60秒
					if (timer == null) {
						// 60,000 ms in 1,000 ms ticks drives tvCountdown, which is also the resend
						// trigger handled in onClick.
						timer = new YzNumTimeCount(60 * 1000, 1000,
								tvCountdown);
						timer.start();
						Timer t = new Timer();
						// The keyboard toggle is scheduled 500 ms later and only on the first
						// successful send, not on resends.
						t.schedule(new TimerTask() {
							@Override
							public void run() {
								// 弹出输入法
								InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								im.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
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

	@Override
	public void finish() {
		super.finish();
		// Applies the slide-out animation on every finish, including the one called from
		// onBackPressed.
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
}
