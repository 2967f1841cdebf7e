/*
 * Headshot file paths. Both files sit in HeadShotDir under the external storage root, and the
 * paths are computed once, when Directorys is first loaded.
 */
package com.jalmenex.hunter;

import android.os.Environment;

public class Constants {

	public static class Directorys {
		// 头像目录
		public static final String HeadShotDir = Environment.getExternalStorageDirectory().getPath() + "/hunter/headshot/";
		// 裁剪后的头像
		public static final String USER_HEADSHOT = HeadShotDir + "headshot.png";
		// 拍照的临时文件
		public static final String USER_HEADSHOT_TEMP = HeadShotDir + "headshot_temp.jpg";
	}
}
