package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

/**
 * 合作说明
 */
public class ExplainActivity extends BaseActivity {

	public ExplainActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		setNaviStatus(true, "合作说明", false, -1);
		((TextView) findViewById(R.id.tv_text)).setText("本页为与本平台合作的说明页面。具体合作方式由服务方提供，如有疑问请联系服务方。");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
