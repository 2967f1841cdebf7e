package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

	public AgreementActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		setNaviStatus(true, "用户协议", false, -1);
		((TextView) findViewById(R.id.tv_text)).setText("本页为本应用的用户协议页面。协议全文由服务方提供，请以服务方发布的正式文本为准。");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
