/*
 * Edits one profile field chosen by the "key" extra, starting from the "val" extra and a UserInfo
 * parsed from the "userInfo" extra. For userName, email and qqNum, Save validates the trimmed
 * value, copies it into the UserInfo and sends every field through editInfo. On success editInfo
 * flags PersonalFragment for refresh and finishes with RESULT_OK. A phone number takes two
 * presses: the first has checkPhNum ask the server whether the number is free and, if it is,
 * reveals the code row and requests an SMS code. The second press submits the typed code, and
 * eventHandler calls editInfo once SMSSDK reports it correct.
 */
package com.jalmenex.hunter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.PersonalFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.EditUserInfoRequest;
import com.jalmenex.hunter.request.ValidateMobilePhoneRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.YzNumTimeCount;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 类作用描述 单一修改详情
 */
public class SingleEditInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private UserInfo userInfo;
	private EditText etVal, etYzNum;
	private TextView tvKey, tvSave, tvTimer;
	private View viewDivider, llYzLayout;
	/**
	 * Countdown shown in tvTimer, 60 s in 1 s steps, created and started when a code is requested.
	 */
	private YzNumTimeCount timer;
	/**
	 * strKey selects the field being edited; mobileNum is set only after checkPhNum succeeds and
	 * is the number the SMS code is checked against.
	 */
	private String strKey, strVal, mobileNum, yzNumVal;
	/**
	 * Built only for the phNum key; registered in checkPhNum and unregistered after a correct
	 * code.
	 */
	private EventHandler eventHandler;

	/**
	 * 
	 * 方法作用描述  开始编辑详细信息的Activity
	 * @param lastActivity 上一个Activity
	 * @param requestCode 返回值flag
	 * @param key 键
	 * @param value 值
	 */
	public static void start(BaseActivity lastActivity, int requestCode, String key, String value, String userInfo) {
		// The user travels as a JSON string; the caller receives the outcome in onActivityResult
		// under requestCode.
		Intent intent = new Intent(lastActivity, SingleEditInfoActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("val", value);
		intent.putExtra("userInfo", userInfo);
		lastActivity.startActivityForResult(intent, requestCode);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initViews();
		setListener();
		Timer keyboardTimer = new Timer();
		// Runs once, 500 ms later, on the Timer's own background thread rather than the UI thread.
		keyboardTimer.schedule(new TimerTask()
		{  
            public void run()
            {  
            	((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,InputMethodManager.HIDE_NOT_ALWAYS); 
            }  
        }, 500);
	}

	/**
	 * 
	 * 方法作用描述  初始化值
	 */
	private void init() {
		strKey = getIntent().getStringExtra("key");
		strVal = getIntent().getStringExtra("val");
		userInfo = JSON.parseObject(getIntent().getStringExtra("userInfo"), UserInfo.class);
		// finish() does not end this method, so the key check below still runs.
		if (userInfo == null) {
			showToastAtMiddle("数据异常");
			finish();
		}
		// The SMS SDK is initialised only for the phone key, the only key that sends codes.
		if (strKey.equals("phNum")) {
			SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		}
	}

	/**
	 * 
	 * 方法作用描述  初始化视图
	 */
	private void initViews() {
		setContentView(R.layout.activity_single_edit_info);

		tvKey = (TextView) findViewById(R.id.tv_key_edit_info);
		if (strKey.equals("userName")) {
			tvKey.setText("姓名");
		} else if (strKey.equals("phNum")) {
			eventHandler = new EventHandler() {
				@Override
				public void afterEvent(int event, int result, Object data) {
					// Each UI action in this handler goes through runOnUiThread so it runs on the
					// main thread.
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showToast("验证码已发送,请查收！");
							}
						});
					}
					// A correct code unregisters the handler, stores mobileNum in the user and
					// saves; a wrong code shows an error and logs data cast to Throwable.
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						if (result == SMSSDK.RESULT_COMPLETE) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SMSSDK.unregisterEventHandler(eventHandler);
									userInfo.setMobilephone(mobileNum);
									editInfo(userInfo);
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
			tvKey.setText("手机号");
		} else if (strKey.equals("email")) {
			tvKey.setText("邮箱");
		} else if (strKey.equals("qqNum")) {
			tvKey.setText("QQ号");
		}
		etVal = (EditText) findViewById(R.id.et_value_edit_info);
		etVal.setText(strVal);
		etVal.setFocusable(true);  
		etVal.setFocusableInTouchMode(true);  
		etVal.requestFocus();  
		InputMethodManager inputManager = 
	                 (InputMethodManager)etVal.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	             inputManager.showSoftInput(etVal, 0);
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod (etVal.getWindowToken(), 0);
		// Puts the cursor after the preset text; skipped when there is none.
		if (!StringUtils.isEmpty(strVal)) {
			etVal.setSelection(strVal.length());
		}
		tvTimer = (TextView) findViewById(R.id.tv_time_edit_info);
		tvSave = (TextView) findViewById(R.id.tv_save_edit_info);
		
		viewDivider = findViewById(R.id.view_divider_edit_info);
		llYzLayout = findViewById(R.id.ll_yz_num_edit_info);
		etYzNum = (EditText) findViewById(R.id.et_yz_num_edit_info);
	}

	/**
	 * 
	 * 方法作用描述  设置监听事件
	 */
	private void setListener() {
		setLeftNaviOnClick();
		tvSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Save does nothing for the "sex" key; for every other key the value is trimmed and must
		// be non-empty.
		if (v == tvSave && !strKey.equals("sex")) {
			String val = etVal.getText().toString().trim();
			if (StringUtils.isEmpty(val)) {
				showToast("不能为空！");
			} else {
				if (strKey.equals("phNum")) {
					// 如果验证码不显示,那就是校验手机号
					if (llYzLayout.getVisibility() != View.VISIBLE) {
						if (val.equals("")) {
							showToast("手机号不能为空！");
						} else if (!StringUtils.isMobileNum(val)) {
							showToast("手机号格式不对！");
						} else {
							checkPhNum(val);
						}
					} else { // 校验验证码
						// Second press: the field text is still checked for format, but the code
						// is submitted for mobileNum, the number checkPhNum accepted.
						if (!StringUtils.isMobileNum(val)) {
								showToast("手机号格式不对！");
						} else {
							yzNumVal = etYzNum.getText().toString().trim();
							if (StringUtils.isEmpty(yzNumVal)) {
								showToast("请输入验证码");
							} else {
								SMSSDK.submitVerificationCode("86", mobileNum, yzNumVal);
							}
						}
					}
				} else {
					if (strKey.equals("userName")) {
						if (val.equals("")) {
							showToast("昵称不能为空！");
							return;
						} else if (val.length() > 10) {
							showToast("昵称长度不能大约10！");
							return;
						}
						userInfo.setUserName(val);
					} else if (strKey.equals("email")) {
						if (val.equals("")) {
							showToast("邮箱不能为空！");
							return;
						} else if (!val.contains("@")) {
							showToast("邮箱格式不对！");
							return;
						}
						userInfo.setEmail(val);
					} else if (strKey.equals("qqNum")) {
						if (val.equals("")) {
							showToast("账号不能为空！");
							return;
						}
						userInfo.setQq(val);
					}
					// A key other than these three sends the UserInfo unchanged.
					editInfo(userInfo);
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the slide used in start each time the screen closes.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * 
	 * 方法作用描述  修改信息
	 * @param userInfo 要修改的信息
	 */
	private void editInfo(UserInfo userInfo) {
		// Sends the whole profile, including the sex from getMale and the function tag, not only
		// the edited field.
		EditUserInfoRequest request = new EditUserInfoRequest();
		request.setName(userInfo.getUserName());
		request.setEmail(userInfo.getEmail());
		request.setQq(userInfo.getQq());
		request.setMobilephone(userInfo.getMobilephone());
		request.setSex(userInfo.getMale());
		request.setFunctionTag(userInfo.getFunctionTag());
		HttpManager.editUserInfo(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				BaseResponse response = null;
				try {
					response = JSON.parseObject(content, BaseResponse.class);
				} catch (Exception ex) {}
				// A parse failure leaves response null and shows the generic failure toast; a
				// server refusal shows its own message.
				if (response == null || !response.isSuccess()) {
					showToast(response == null ? "修改失败" : response.getMsg());
					return;
				}
				// Static flag that tells PersonalFragment to reload.
				PersonalFragment.isRefresh = true;
				showToast("修改成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	/**
	 * 
	 * 方法作用描述  校验此手机号是否被注册过
	 * @param phNum 手机号
	 */
	private void checkPhNum(final String phNum) {
		ValidateMobilePhoneRequest request = new ValidateMobilePhoneRequest();
		request.setMobilephone(phNum);
		HttpManager.validateMobilePhone(request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						BaseResponse response = null;
						try {
							response = JSON.parseObject(content,
									BaseResponse.class);
						} catch (Exception ex) {}
						// Success means the number may be used; any other answer, including
						// unparsable content, is reported as already registered.
						if (response != null && response.isSuccess()) {
							userInfo.setMobilephone(phNum);
							mobileNum = phNum;
							viewDivider.setVisibility(View.VISIBLE);
							llYzLayout.setVisibility(View.VISIBLE);
							// The handler is registered before the code is requested, so it
							// receives the sent-code event.
							SMSSDK.registerEventHandler(eventHandler);
							timer = new YzNumTimeCount(60000, 1000, tvTimer);
							SMSSDK.getVerificationCode("86", phNum);
							timer.start();
						} else {
							showToast("此手机号已经注册过，请直接登录");
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

}
