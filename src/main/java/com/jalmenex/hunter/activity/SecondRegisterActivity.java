/*
 * Second registration step: it receives the phone number from the previous screen and collects a
 * nickname and password. Once both are filled and the password has at least six characters, it
 * stores a fixed user id and opens the home page. No network call is made; start() launches this
 * screen and closes the caller.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.utils.StringUtils;

public class SecondRegisterActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvPhNum,tvNext;
	private EditText etname,etPsw;
	private String username,psw,phNum;
	public SecondRegisterActivity() {
		super(false);
	}
	public static void start(BaseActivity activity,String phNum) {
		Intent in=new Intent(activity, SecondRegisterActivity.class);
		in.putExtra("phNum", phNum);
		activity.startActivity(in);
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phNum=getIntent().getStringExtra("phNum");
		// A missing or invalid number leaves the screen without a layout or listeners.
		if (StringUtils.isMobileNum(phNum)) {
			initViews();
			setListener();
		}
	}
	private void initViews() {
		setContentView(R.layout.activity_register_second);
		setNaviTitle("填写个人信息");
		
		tvPhNum=(TextView) findViewById(R.id.tv_phnum_register);
		tvPhNum.setText(phNum);
		etname=(EditText) findViewById(R.id.et_username_register);
		etPsw=(EditText) findViewById(R.id.et_psw_register);
		tvNext=(TextView) findViewById(R.id.tv_next);
	}
	private void setListener() {
		setLeftNaviOnClick();
		tvNext.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			username=etname.getText().toString().trim();
			if (StringUtils.isEmpty(username)) {
				showToast("请输入昵称");
				break;
			}
			psw=etPsw.getText().toString().trim();
			if (StringUtils.isEmpty(psw)) {
				showToast("请输入密码");
				break;
			}
			// Length is counted after trimming, so "12345 " (5 characters once trimmed) is
			// rejected with the minimum-length toast.
			if (etPsw.getText().toString().trim().length()>=6) {
				pm.setUserId(135L);
				HomePageActivity.start(this);
			}else {
				showToast("密码至少为6位");
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Plays the reverse of the forward slide used in start().
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
