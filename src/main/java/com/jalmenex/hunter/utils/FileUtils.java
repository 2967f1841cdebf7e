/*
 * Makes sure a directory path exists, creating any missing parents as needed.
 */
package com.jalmenex.hunter.utils;

import java.io.File;

public class FileUtils {

	/**
	 * 目录不存在时创建
	 */
	public static boolean isFolderExists(String dir) {
		File file = new File(dir);
		return file.exists() || file.mkdirs();
	}
}
