/*
 * Drives a resend button's countdown: each tick disables the TextView, greys it, and shows the
 * remaining whole seconds, truncated so that 59,600 ms shows "59s". On finish, the button becomes
 * clickable again with a blue background.
 */
package com.jalmenex.hunter.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class YzNumTimeCount extends CountDownTimer {
	private TextView tvTimer;

	public YzNumTimeCount(long millisInFuture, long countDownInterval,
			TextView tvTimer) {
		super(millisInFuture, countDownInterval);
		this.tvTimer = tvTimer;
	}

	@Override
	public void onFinish() {
		tvTimer.setText("重新发送");
		tvTimer.setClickable(true);
		tvTimer.setBackgroundColor(0xff4a9fd9);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		tvTimer.setClickable(false);
		tvTimer.setBackgroundColor(0xffCCCCCC);
		tvTimer.setText(millisUntilFinished / 1000 + "s后可重新发送");
	}
}
