package com.jalmenex.hunter.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class YzNumTimeCount extends CountDownTimer {
	private TextView checking;

	public YzNumTimeCount(long millisInFuture, long countDownInterval,
			TextView checking) {
		super(millisInFuture, countDownInterval);
		this.checking = checking;
	}

	@Override
	public void onFinish() {
		checking.setText("重新发送");
		checking.setClickable(true);
		checking.setBackgroundColor(0xff4a9fd9);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		checking.setClickable(false);
		checking.setBackgroundColor(0xffCCCCCC);
		checking.setText(millisUntilFinished / 1000 + "s后可重新发送");
	}
}
