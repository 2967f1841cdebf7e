/*
 * Lazily created singleton that reads and writes the user's login state and profile in the private
 * "hunter" SharedPreferences file. Every call fetches the preferences through
 * App.getApplication(), so it works only after App.onCreate has run. Every setter commits
 * synchronously, so the value is on disk when the call returns. Getters fall back to -1 for the
 * user id, 0 for numbers and sex, false for flags, and an empty string for text.
 */
package com.jalmenex.hunter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 用户数据保存在SharedPreferences中
 */
public class PreferencesManager {

	private static final String NAME = "hunter";
	private static PreferencesManager instance;

	public static synchronized PreferencesManager getInstance() {
		if (instance == null) {
			instance = new PreferencesManager();
		}
		return instance;
	}

	private SharedPreferences sp() {
		// The preferences are looked up on each call instead of being cached, so the singleton
		// holds no Context of its own.
		return App.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public long getUserId() {
		// The -1 default is what BaseActivity treats as logged out, since it checks for any id
		// below 1.
		return sp().getLong("userId", -1L);
	}

	public void setUserId(long userId) {
		sp().edit().putLong("userId", userId).commit();
	}

	public String getLoginName() {
		return sp().getString("loginName", "");
	}

	public void setLoginName(String loginName) {
		sp().edit().putString("loginName", loginName).commit();
	}

	public String getPsw() {
		return sp().getString("psw", "");
	}

	public void setPsw(String psw) {
		sp().edit().putString("psw", psw).commit();
	}

	public boolean getIsRememberPsw() {
		return sp().getBoolean("isRememberPsw", false);
	}

	public void setIsRememberPsw(boolean isRememberPsw) {
		sp().edit().putBoolean("isRememberPsw", isRememberPsw).commit();
	}

	public boolean getIsAutoLogin() {
		return sp().getBoolean("isAutoLogin", false);
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		sp().edit().putBoolean("isAutoLogin", isAutoLogin).commit();
	}

	public long getUserSex() {
		return sp().getLong("userSex", 0L);
	}

	public void setUserSex(long userSex) {
		sp().edit().putLong("userSex", userSex).commit();
	}

	public String getUsername() {
		return sp().getString("username", "");
	}

	public void setUsername(String username) {
		sp().edit().putString("username", username).commit();
	}

	public String getUserImageUrl() {
		return sp().getString("userImage", "");
	}

	public void setUserImageUrl(String url) {
		sp().edit().putString("userImage", url).commit();
	}

	/**
	 * 上传后的本地头像，与头像地址同存一处
	 */
	public void setUserImagePath(String path) {
		// This writes the same key as setUserImageUrl, so whichever was called last is what
		// getUserImageUrl returns.
		setUserImageUrl(path);
	}

	public String getFunctionTag() {
		return sp().getString("functionTag", "");
	}

	public void setFunctionTag(String functionTag) {
		sp().edit().putString("functionTag", functionTag).commit();
	}

	/**
	 * 今天是周几：周一至周五为1-5，周六为6，周日为0
	 */
	public int getWeek() {
		// Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 maps Wednesday
		// (4) to 3 and Sunday (1) to 0.
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	}

	public int getShovelLeftNum() {
		return sp().getInt("shovelLeftNum", 0);
	}

	public void setShovelLeftNum(int num) {
		sp().edit().putInt("shovelLeftNum", num).commit();
	}

	public int getGoldShovelLeftNum() {
		return sp().getInt("goldShovelLeftNum", 0);
	}

	public void setGoldShovelLeftNum(int num) {
		sp().edit().putInt("goldShovelLeftNum", num).commit();
	}

	public int getRadishLeftCount() {
		return sp().getInt("radishLeftCount", 0);
	}

	public void setRadishLeftCount(int num) {
		sp().edit().putInt("radishLeftCount", num).commit();
	}
}
