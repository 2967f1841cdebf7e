/*
 * Base class for the app's screens. It keeps a static list of every created BaseActivity so that
 * finishAll can close them all, and it tracks the most recent screen and the foreground one.
 * Screens built with needLogin are sent back to the start page when no user id is stored. It also
 * provides shared helpers: the title bar (rl_navi, iv_left_navi, tv_title_navi and iv_right_navi
 * in the content layout), toasts, saving a login result into PreferencesManager, and a
 * connectivity check. A message with what 1 on myHandler redraws the unread badges from App's
 * static counters.
 */
package com.jalmenex.hunter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.activity.AppStartActivity;
import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.fragment.NewMessageFragment;
import com.jalmenex.hunter.fragment.PersonalFragment;
import com.jalmenex.hunter.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity {

	// 所有打开的页面
	private static final List<BaseActivity> activities = new LinkedList<BaseActivity>();
	/**
	 * Holds the last created or resumed screen. When that screen is destroyed, it falls back to
	 * the newest screen still in activities, or to null when none is left.
	 */
	private static BaseActivity currentActivity;
	// 前台页面，不在前台时为null
	public static BaseActivity mForegroundActivity;

	public PreferencesManager pm = PreferencesManager.getInstance();
	// 是否需要登录
	private boolean needLogin;

	/**
	 * what为1时未读消息数已变
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				refreshMsgNum();
			}
		}
	};

	public BaseActivity() {
		this(false);
	}

	/**
	 * needLogin is read only in onCreate, so a subclass must fix it in its constructor; the
	 * no-argument constructor passes false.
	 */
	public BaseActivity(boolean needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * 未读数有变：刷新未读消息的红点和消息分类的角标（全部、跟单、人才、职位、系统）
	 */
	public static void refreshMsgNum() {
		// Each target is null-checked because the adapter and the red point are static and stay
		// null until their screens exist. The index i is passed to refreshData as the category
		// position, so the order of nums decides which count goes to which category.
		if (NewMessageFragment.dAdapter != null) {
			long[] nums = { App.countNum, App.resumeNum, App.talentNum, App.positionNum, App.systemNum };
			for (int i = 0; i < nums.length; i++) {
				NewMessageFragment.dAdapter.refreshData(i, nums[i]);
			}
		}
		if (HomePageActivity.redPoint != null) {
			// INVISIBLE rather than GONE, so the badge keeps its space in the layout.
			HomePageActivity.redPoint.setVisibility(App.countNum > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		PersonalFragment.refresh();
	}

	public static BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is registered before the login check, so a screen finished for lack of login
		// stays in the list until its own onDestroy removes it.
		activities.add(this);
		currentActivity = this;
		// 未登录时回到启动页
		if (needLogin && pm.getUserId() < 1) {
			startActivity(new Intent(this, AppStartActivity.class));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		mForegroundActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The identity check stops a paused screen from clearing a different screen that has
		// already registered itself as foreground.
		if (mForegroundActivity == this) {
			mForegroundActivity = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
		if (currentActivity == this) {
			// Example: with screens A, B and C open, destroying C makes B current; destroying the
			// only screen leaves null.
			currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		}
	}

	/**
	 * 关闭所有页面
	 */
	public void finishAll() {
		// The loop runs over a copy, so it does not depend on the shared list while screens finish
		// and their onDestroy removes them.
		for (BaseActivity activity : new ArrayList<BaseActivity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 保存用户信息
	 */
	public void saveUserInfo(UserInfo info) {
		// A null info leaves every stored value unchanged.
		if (info == null) {
			return;
		}
		// Each setter commits on its own, so the six values are written one after another rather
		// than as a single edit.
		pm.setUserId(info.getUserId());
		pm.setUsername(info.getUserName());
		pm.setUserImageUrl(info.getIcon());
		pm.setFunctionTag(info.getFunctionTag());
		pm.setUserSex(info.getMale());
		pm.setGoldShovelLeftNum(info.getGoldShovelCount());
	}

	/**
	 * 刷新用户信息，由需要的页面实现
	 */
	public void refreshUserInfo() {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastAtMiddle(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 标题栏
	 */
	public void setNaviStatus(boolean showBack, String title, boolean showRight, int rightIconRes) {
		showNaviBack(showBack);
		setNaviTitle(title);
		showNaviMessage(showRight);
		View right = findViewById(R.id.iv_right_navi);
		// Passing -1 keeps the icon from the layout; the instanceof test also skips a layout
		// without that view.
		if (right instanceof ImageView && rightIconRes != -1) {
			((ImageView) right).setImageResource(rightIconRes);
		}
	}

	public void setNaviTitle(String title) {
		View tvTitle = findViewById(R.id.tv_title_navi);
		if (tvTitle instanceof TextView) {
			((TextView) tvTitle).setText(title);
		}
	}

	public void showNaviBack(boolean show) {
		View back = findViewById(R.id.iv_left_navi);
		if (back != null) {
			back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			if (show) {
				// The listener is attached only when the arrow is shown; hiding the arrow does not
				// remove a listener attached earlier.
				setLeftNaviOnClick();
			}
		}
	}

	public void showNaviMessage(boolean show) {
		View right = findViewById(R.id.iv_right_navi);
		if (right != null) {
			right.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void showNavigation(boolean show) {
		View navi = findViewById(R.id.rl_navi);
		if (navi != null) {
			navi.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 标题栏返回
	 */
	public void setLeftNaviOnClick() {
		View back = findViewById(R.id.iv_left_navi);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					// Calling this right after finish gives the closing screen the slide-out
					// animation instead of the default one.
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				}
			});
		}
	}

	/**
	 * 是否有网络
	 */
	public boolean IsHaveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service or no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void showErrorDialog() {
		new AlertDialog.Builder(this).setTitle("网络错误").setMessage("网络连接异常，请检查网络设置")
				.setPositiveButton("确定", null).show();
	}

	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Returns an empty string when the package info can't be read.
			return "";
		}
	}
}
