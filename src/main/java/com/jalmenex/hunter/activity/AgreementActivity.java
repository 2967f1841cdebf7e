/*
 * Shows a fixed title and text in the activity_text_page layout, with a back arrow. Subclasses
 * pass their own pair through the protected constructor from the no-argument constructor the
 * system calls.
 */
package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

/**
 * 用户协议；AboutActivity、ExplainActivity是同样的文字页，只有标题和文字不同
 */
public class AgreementActivity extends BaseActivity {

	private final String title;
	private final String text;

	public AgreementActivity() {
		this("用户协议", "本页为本应用的用户协议页面。协议全文由服务方提供，请以服务方发布的正式文本为准。");
	}

	protected AgreementActivity(String title, String text) {
		// Passes false, so the page opens without a stored login.
		super(false);
		this.title = title;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		setNaviStatus(true, title, false, -1);
		((TextView) findViewById(R.id.tv_text)).setText(text);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same slide as the title-bar back arrow, so both ways out look alike.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
