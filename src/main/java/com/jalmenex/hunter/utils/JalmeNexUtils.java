/*
 * Maps a degree code to a Chinese education label by its last two digits, 12 through 16; any other
 * ending yields an empty string.
 */
package com.jalmenex.hunter.utils;

public class JalmeNexUtils {
	public static String getDegree(String degreeString) {
		String degree = "";
		if (degreeString.endsWith("12")) {
			degree = "不限";
		} else if (degreeString.endsWith("13")) {
			degree = "专科";
		} else if (degreeString.endsWith("14")) {
			degree = "本科";
		} else if (degreeString.endsWith("15")) {
			degree = "硕士";
		} else if (degreeString.endsWith("16")) {
			degree = "博士";
		}
		return degree;
	}
}
