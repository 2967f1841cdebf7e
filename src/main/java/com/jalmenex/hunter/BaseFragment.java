/*
 * Base class for fragments. It shares the PreferencesManager singleton, keeps the page name given
 * at construction, and sends a what-1 message on myHandler to BaseActivity.refreshMsgNum, so
 * fragments update unread badges the same way screens do.
 */
package com.jalmenex.hunter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

	public PreferencesManager pm = PreferencesManager.getInstance();
	// 页面名称
	protected String pageName;

	/**
	 * what为1时未读消息数已变
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				BaseActivity.refreshMsgNum();
			}
		}
	};

	public BaseFragment(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * 缓存的根布局从原来的父布局中移除
	 */
	public void removeSelfForParent(View view) {
		// A view can have only one parent, so a cached root view must be detached from its old
		// container before it is returned again and added to a new one.
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
