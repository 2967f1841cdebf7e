package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

	public AboutActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		setNaviStatus(true, "关于我们", false, -1);
		((TextView) findViewById(R.id.tv_text)).setText("本应用是为猎头顾问提供的招聘工具，可以浏览和领取企业职位、管理人才简历、向职位推荐人才，并查看企业的反馈。");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
