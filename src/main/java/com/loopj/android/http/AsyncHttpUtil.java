/*
 * Writes debug log lines under one fixed tag, gated by the static, mutable ShowLog switch.
 */
package com.loopj.android.http;

import android.util.Log;

public class AsyncHttpUtil {

	public static final String COMMON_LOG = "debug";
	public static boolean ShowLog = true;

	public static void log(String logText) {
		if (ShowLog) {
			Log.d(COMMON_LOG, logText);
		}
	}
}
