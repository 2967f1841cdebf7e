/*
 * A FragmentTabHost whose tab switching can be turned off. While needResponseClick is false,
 * setCurrentTab ignores every request and the current tab stays selected.
 */
package com.jalmenex.hunter.widget.custom;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class MyHomePageFragmentTabHost extends FragmentTabHost {
	/**
	 * 是否需要响应点击 默认需要
	 */
	private boolean needResponseClick = true;

	public MyHomePageFragmentTabHost(Context context) {
		super(context);
	}

	public MyHomePageFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isNeedResponseClick() {
		return needResponseClick;
	}

	public void setNeedResponseClick(boolean needResponseClick) {
		this.needResponseClick = needResponseClick;
	}

	@Override
	public void setCurrentTab(int index) {
		// Blocks both tab clicks and calls made in code.
		if (needResponseClick) {
			super.setCurrentTab(index);
		}
	}

}
