/*
 * Shows toasts and a single loading or alert dialog on the current activity. Each dialog lives in
 * a static field, so showing one first dismisses the previous one. Loading and toast calls move to
 * the main thread; alert calls do not.
 */
package com.jalmenex.hunter.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;

public class UIUtils {

	public static int screenWidth;
	public static int screenHeight;
	private static Dialog loadingDialog;
	private static AlertDialog alertDialog;

	/**
	 * 在主线程执行
	 */
	private static void runOnUiThread(Runnable runnable) {
		// On the main thread the runnable runs inline instead of being posted, and showLoading
		// relies on this.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * 在当前页面显示加载框
	 */
	public static void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BaseActivity activity = BaseActivity.getCurrentActivity();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				if (loadingDialog != null && loadingDialog.isShowing()
						&& loadingDialog.getOwnerActivity() == activity) {
					return;
				}
				// This runs inline here, so the old dialog is dismissed and the field is cleared
				// before the new one is stored; a posted hide would clear the new dialog instead.
				hideLoading();
				ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setMessage("加载中...");
				dialog.setOwnerActivity(activity);
				dialog.show();
				loadingDialog = dialog;
			}
		});
	}

	public static void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						// dismiss can throw once the window is gone; the reference is dropped
						// anyway.
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				loadingDialog = null;
			}
		});
	}

	public static void showToastSafe(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The application context lets this work with no activity open.
				Toast.makeText(App.getApplication(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToastSafeAtMiddle(final String msg, final int duration) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(App.getApplication(), msg, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * 提示框：onlyOk为true时只有确定按钮，否则还有取消按钮
	 */
	public static void showAlertDialog(boolean onlyOk, String msg, View.OnClickListener okListener) {
		// Callers must already be on the main thread.
		BaseActivity activity = BaseActivity.getCurrentActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		hideAlertDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null);
		if (!onlyOk) {
			builder.setNegativeButton("取消", null);
		}
		alertDialog = builder.create();
		alertDialog.show();
		// The button exists only after show. This listener replaces the default close-on-click, so
		// okListener must close the dialog itself, for example through hideAlertDialog.
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
	}

	public static void hideAlertDialog() {
		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		alertDialog = null;
	}

	public static int dp2px(int dp) {
		return DensityUtil.dip2px(dp);
	}
}
