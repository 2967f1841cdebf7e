/*
 * Loads bitmaps from resources or files and hands URL images to the shared image loader.
 */
package com.jalmenex.hunter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jalmenex.hunter.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

	public static Bitmap readBitmap(int resId) {
		return BitmapFactory.decodeResource(App.getApplication().getResources(), resId);
	}

	/**
	 * 按所需宽高缩小读取图片
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, with no pixels, so the sample size can be
		// chosen before any memory is spent.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles the sample size while both halved sides still cover the request; for a 4000x3000
		// image and a 1000x700 request it stops at 4, giving 1000x750.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static void setIvIcon(String url, ImageView iv, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, iv, options);
	}
}
