/*
 * Builds a centred dialog, 90% of the screen width, from dialog_confirm. The title view is hidden
 * for a null or empty title, and the check box appears only with withCheck. Neither button closes
 * the dialog by itself: the listener passed to setPositiveBtn or setNegativeBtn must call dismiss
 * if the dialog should close.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmenex.hunter.R;

/**
 * Confirmation with a scrollable text and two buttons whose labels and actions the caller sets.
 * With withCheck an "我已阅读并同意" box is shown, and isCheck() tells whether it is ticked. The
 * views are built in the constructor because callers set the buttons before show().
 */
public class ConfirmDialog extends Dialog {

	private boolean withCheck;
	private CheckBox cbAgree;
	private Button btnPositive;
	private Button btnNegative;

	public ConfirmDialog(Context context, String title, String content, boolean withCheck) {
		super(context, R.style.Theme_Dialog);
		this.withCheck = withCheck;
		// requestWindowFeature has to come before setContentView; Android throws if the content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (title == null || title.equals("")) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		((TextView) findViewById(R.id.tv_content)).setText(content);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);
		// When withCheck is false the box is GONE, and isCheck ignores its state.
		cbAgree.setVisibility(withCheck ? View.VISIBLE : View.GONE);
		btnPositive = (Button) findViewById(R.id.btn_positive);
		btnNegative = (Button) findViewById(R.id.btn_negative);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Example: a 1080-pixel-wide screen gives a 972-pixel dialog.
		params.width = (int) (metrics.widthPixels * 0.9);
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
	}

	public void setPositiveBtn(String text, View.OnClickListener listener) {
		btnPositive.setText(text);
		// A null listener leaves the button doing nothing when tapped.
		btnPositive.setOnClickListener(listener);
	}

	public void setNegativeBtn(String text, View.OnClickListener listener) {
		btnNegative.setText(text);
		btnNegative.setOnClickListener(listener);
	}

	/**
	 * Whether the agreement box is ticked; without the box there is nothing to agree to, so true.
	 */
	public boolean isCheck() {
		return !withCheck || cbAgree.isChecked();
	}

}
