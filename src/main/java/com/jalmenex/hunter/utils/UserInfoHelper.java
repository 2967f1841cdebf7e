/*
 * Converts birth dates and mobile numbers between stored and display forms, and reports login by
 * whether the stored user id is nonzero. formatBirth produces the yyyy-MM-dd form that the getters
 * slice at fixed offsets, and showBirth turns that form back into Chinese text.
 */
package com.jalmenex.hunter.utils;

import com.jalmenex.hunter.PreferencesManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoHelper {

	public static boolean isUserLogin() {
		if (PreferencesManager.getInstance().getUserId() != 0) {
			return true;
		} else {
			return false;
		}
	}

	public static int getYearOfBith(String formatBirth) {
		return Integer.parseInt(formatBirth.substring(0, 4));
	}

	public static int getMouthOfBith(String formatBirth) {
		// Subtracts 1 to give a zero-based month, as Calendar uses. For example, "1990-03-07"
		// gives 2.
		return Integer.parseInt(formatBirth.substring(5, 7)) - 1;
	}

	public static int getDayOfBith(String formatBirth) {
		return Integer.parseInt(formatBirth.substring(8, 10));
	}

	public static String formatBirth(String birthString) {
		if (!StringUtils.isEmpty(birthString) && birthString.matches("\\d{4}年\\d+月\\d+日")) {
			String[] parts = birthString.split("年|月|日");
			// Pads month and day to two digits, so "1990年3月7日" becomes "1990-03-07".
			return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} else {
			return birthString;
		}

	}

	public static String showBirth(String birthString) {
		if (!StringUtils.isEmpty(birthString) && birthString.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return birthString.substring(0, 4) + "年" + birthString.substring(5, 7) + "月"
					+ birthString.substring(8, 10) + "日";
		} else {
			return birthString;
		}
	}

	public static String showTel(String phNum) {
		if (isMobileNum(phNum)) {
			// Groups digits 3-4-4, so 13812345678 becomes "138 1234 5678"; formatTel strips the
			// spaces again.
			return phNum.substring(0, 3) + " " + phNum.substring(3, 7) + " "
					+ phNum.substring(7, 11);
		} else {
			return phNum;
		}
	}

	public static String formatTel(String tel) {
		return tel.replaceAll("\\s", "");
	}

	/**
	 * 判断手机号码是否合理
	 * 
	 * @param num
	 */
	public static boolean isMobileNum(String num) {
		// Requires exactly 11 digits: one of the listed prefixes followed by eight more digits.
		String multi_18 = "^((13[0-9])|(14[5|7])|(15[0-9])|(170)|(18[0-9]))\\d{8}$";

		Pattern p = Pattern.compile(multi_18);
		Matcher m = p.matcher(num);
		return m.matches();
	}
}
