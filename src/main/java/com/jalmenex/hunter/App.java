/*
 * Holds process-wide state for the app. onCreate stores the instance for getApplication, copies
 * the screen size into screenWidth and UIUtils, and initialises the shared ImageLoader with its
 * default configuration before any screen loads an image. The static counters and refresh flags
 * are plain shared fields that other classes read and write, while contactList is a per-instance
 * map returned by reference.
 */
package com.jalmenex.hunter;

import android.app.Application;
import android.util.DisplayMetrics;

import com.easemob.chatuidemo.domain.User;
import com.jalmenex.hunter.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {

	private static App application;
	public static int screenWidth;
	public static int levelPage;
	// 未读消息数
	public static long countNum, resumeNum, talentNum, positionNum, systemNum, resumeByJobNum, jobByResumeNum;
	public static boolean isRefreshPosition, isRefreshTalent;
	// 聊天联系人
	private Map<String, User> contactList = new HashMap<String, User>();

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before any PreferencesManager call, because PreferencesManager reaches
		// its SharedPreferences through getApplication().
		application = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		UIUtils.screenWidth = dm.widthPixels;
		UIUtils.screenHeight = dm.heightPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static App getApplication() {
		return application;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}
}
