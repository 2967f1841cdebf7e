/*
 * Checks that external storage is mounted and has enough free space.
 */
package com.jalmenex.hunter.utils;

import android.os.Environment;
import android.os.StatFs;

public class DeviceUtils {

	/**
	 * SD卡已挂载且至少有sizeMb兆可用
	 */
	public static boolean isAvaiableSpace(int sizeMb) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The L suffixes keep the product in long, so a request of 2048 MB does not overflow int.
		return stat.getAvailableBytes() >= sizeMb * 1024L * 1024L;
	}
}
