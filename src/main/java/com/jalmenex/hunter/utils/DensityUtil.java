/*
 * Converts dp to pixels using the screen density, rounding to the nearest pixel.
 */
package com.jalmenex.hunter.utils;

import com.jalmenex.hunter.App;

public class DensityUtil {

	public static int dip2px(float dpValue) {
		float scale = App.getApplication().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
