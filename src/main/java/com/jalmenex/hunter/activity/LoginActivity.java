/*
 * Handles sign-in. The screen pre-fills the account and password from preferences, keeps the
 * remember and auto-login checkboxes written to preferences, and on the login button strips
 * whitespace, checks the fields and connectivity, and sends the request. On success it stores the
 * user id and sex, keeps the password only when either flag is set, saves the user info, closes
 * other activities and opens the home page. The watcher from setListener is already active when
 * fillData fills the fields, which is why fillData sets the username before the password.
 */
package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.LoginRequest;
import com.jalmenex.hunter.response.LoginResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private CheckBox isRemenber;
	private CheckBox isLoginSelf;
	private Button btLogin;
	private TextView tvForgrtPass;
	private Button btnBack;
	private EditText etUserName, etPsw;

	public LoginActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		setListener();
		fillData();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setNaviStatus(true, "登录",false,-1);
		etUserName = (EditText) findViewById(R.id.et_username_login);
		etUserName.setFocusable(true);
		etUserName.setFocusableInTouchMode(true);
		// Focus starts in the username field; fillData moves it to the password when a stored
		// login name exists.
		etUserName.requestFocus();
		etPsw = (EditText) findViewById(R.id.et_psw_login);
		btLogin = (Button) findViewById(R.id.bt_login);
		isRemenber = (CheckBox) findViewById(R.id.isremenber);
		isLoginSelf = (CheckBox) findViewById(R.id.isloginself);
		tvForgrtPass = (TextView) findViewById(R.id.forget_password);
		btnBack = (Button) findViewById(R.id.iv_left_navi);
	}

	private void setListener() {
		btLogin.setOnClickListener(this);
		tvForgrtPass.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etUserName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// beforeTextChanged sees the old text, so this clears the password when text goes
				// into an empty username field. fillData sets the username first and the password
				// after, so the stored password survives this clear.
				if (s.length() == 0) {
					etPsw.setText("");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen. The field is normally non-empty by then, so the
		// watcher does not clear the password.
		if (!StringUtils.isEmpty(pm.getLoginName())) {
			etUserName.setText(pm.getLoginName());
		}
	}

	/**
	 * 填写数据
	 */
	private void fillData() {
		// Any exception while reading preferences is only printed, and the listeners below are
		// still registered.
		try {
			isRemenber.setChecked(pm.getIsRememberPsw());
			isLoginSelf.setChecked(pm.getIsAutoLogin());
			if (!StringUtils.isEmpty(pm.getLoginName())) {
				etUserName.setText(pm.getLoginName());
				etPsw.requestFocus();
				if (pm.getIsRememberPsw() || pm.getIsAutoLogin()) {
					etPsw.setText(pm.getPsw());
					etPsw.setSelection(pm.getPsw().length());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// These listeners are attached after the setChecked calls above, so loading the stored
		// states neither writes them back nor runs the empty-field check.
		isRemenber
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						pm.setIsRememberPsw(isChecked);
					}
				});

		isLoginSelf
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						pm.setIsAutoLogin(isChecked);
						// Turning auto-login on while the account or password is blank (after
						// removing whitespace) unchecks both boxes. That fires both listeners
						// again with false, which stores false for both flags.
						if (isChecked) {
							if (StringUtils.isEmpty(etUserName.getText().toString()
									.replaceAll("\\s", ""))
									|| StringUtils.isEmpty(etPsw.getText()
											.toString().replaceAll("\\s", ""))) {
								showToast("账号或密码不能为空！");
								isRemenber.setChecked(false);
								isLoginSelf.setChecked(false);
							}
						}
					}
				});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left_navi:
			AppStartActivity.start(this);
			break;
		case R.id.bt_login:
			// All whitespace is removed, not only at the ends. For example, "ab c" becomes "abc".
			String telString = etUserName.getText().toString()
					.replaceAll("\\s", "");
			String passString = etPsw.getText().toString().replaceAll("\\s", "");
			if (StringUtils.isEmpty(telString)) {
				showToast("账号不能为空！");
				return;
			}
			if (passString == null || "".equals(passString)) {
				showToast("密码不能为空！");
				return;
			}
			// An exception from the connectivity check or from starting the login hides the
			// loading indicator and shows the network-error toast.
			try {
				if (!IsHaveInternet(this)) {
					showErrorDialog();
				}else{
					login(telString, passString);
				}
			} catch (Exception e) {
				UIUtils.hideLoading();
				showToast("网络连接异常！");
			}

			break;
		case R.id.forget_password:
			PasswordActivity.start(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	private void login(final String name, final String pass) {
		// The login name is saved before the request, so it stays stored even when the login
		// fails.
		pm.setLoginName(name);
		LoginRequest request = new LoginRequest(name, pass);
		HttpManager.customLoginReq(request, new AsyncHttpResponseHandler() {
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
					LoginResponse response = JSON.parseObject(content, LoginResponse.class);
					if (response != null && response.isSuccess()) {
						// 成功
						pm.setUserId(response.getUserInfo().getUserId());
						pm.setUserSex(response.getUserInfo().getMale());
						// Only a checked box is written here; unchecking was already stored by the
						// checkbox listeners.
						if (isRemenber.isChecked()) {
							pm.setIsRememberPsw(isRemenber.isChecked());
						}
						if (isLoginSelf.isChecked()) {
							pm.setIsAutoLogin(isLoginSelf.isChecked());
						}
						// The password is kept only when remember or auto-login is on; otherwise
						// the stored password is blanked.
						if (!pm.getIsRememberPsw() && !pm.getIsAutoLogin()) {// 保存用户密码
							pm.setPsw("");
						} else {
							pm.setPsw(pass);
						}
						saveUserInfo(response.getUserInfo());
						// Other activities are closed before the home page starts, so back
						// navigation does not return to this screen.
						finishAll();
						HomePageActivity.start(LoginActivity.this);
						// Logs an analytics event with the stored user id, username and app
						// version.
						MobclickAgent.onEvent(LoginActivity.this, "login_15", "id:" + pm.getUserId() + " name:" + pm.getUsername() + " " +getVersion());
					} else {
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

}
