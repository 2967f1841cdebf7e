package com.jalmenex.hunter.utils;

public class JalmeNexUtils {
	public static String getDegree(String degreeString) {
		String degree = "";
		if ("12".endsWith(degreeString)) {
			degree = "不限";
		} else if ("13".endsWith(degreeString)) {
			degree = "专科";
		} else if ("14".endsWith(degreeString)) {
			degree = "本科";
		} else if ("15".endsWith(degreeString)) {
			degree = "硕士";
		} else if ("16".endsWith(degreeString)) {
			degree = "博士";
		}
		return degree;
	}
}
