/*
 * Logs under one tag; String.valueOf turns a null message into "null".
 */
package com.jalmenex.hunter.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "hunter";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
