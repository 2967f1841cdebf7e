/*
 * Shows a titled message with an optional result icon and a close button. onCreate fills the views
 * from the constructor's values and then sizes the window to 85% of the screen width.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

/**
 * Read-only message box: a title, a scrolling text and one close button. kind 0 is a plain note;
 * kind 1 (passed) and kind 2 (rejected) are order-feedback results and show the same icon as
 * MySingleMsgActivity (icon_through and icon_pass).
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept as BaseActivity rather than Context because onCreate needs its window manager to read
	 * the screen size.
	 */
	private BaseActivity context;
	private String content;
	private String title;
	private int kind;

	public PromptDialog(BaseActivity context, String content, String title, int kind) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.content = content;
		this.title = title;
		this.kind = kind;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_prompt);

		((TextView) findViewById(R.id.tv_title)).setText(title);
		((TextView) findViewById(R.id.tv_content)).setText(content);
		ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
		// Any kind other than 1 or 2 leaves the icon as the layout defines it.
		if (kind == 1) {
			ivIcon.setImageResource(R.drawable.icon_through);
			ivIcon.setVisibility(View.VISIBLE);
		} else if (kind == 2) {
			ivIcon.setImageResource(R.drawable.icon_pass);
			ivIcon.setVisibility(View.VISIBLE);
		}
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// For example, a display 1080 pixels wide gives a dialog 918 pixels wide.
		params.width = (int) (metrics.widthPixels * 0.85);
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
