/*
 * onCreate loads a downsampled bitmap and waits for the first layout, when the view size is known;
 * fitToClip then sets matrix so the picture covers the viewfinder. onTouch rebuilds matrix from
 * savedMatrix plus the gesture made since it began. clip redraws the bitmap through that same
 * matrix onto a canvas, shifted and scaled so the viewfinder square fills the output. clipRect is
 * the single source of the geometry for both fitting and cutting, so both match ClipView only as
 * long as its formulas stay the same.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

import java.io.ByteArrayOutputStream;

/**
 * Crop screen for a headshot. Shows the picture at the "imageLocation" path under ClipView's square
 * viewfinder; one finger moves it and two fingers zoom it. 确定 returns RESULT_OK with the byte[]
 * extra "bitmap": a PNG of the square inside the viewfinder. A "take" picture (from the camera) is
 * first turned upright by its EXIF orientation.
 */
public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener {
	/** Longest side of the returned PNG, so the result fits in an Intent. */
	private static final int OUT_SIZE = 300;

	private ImageView ivSrc;
	private Bitmap bitmap;
	/**
	 * matrix maps bitmap coordinates to view coordinates. savedMatrix is its snapshot at the start
	 * of the current gesture.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * lastX and lastY are where the drag started; startDist, midX and midY are the pinch's
	 * starting distance and centre.
	 */
	private float lastX, lastY, startDist, midX, midY;
	private boolean zooming;

	public ClipPictureActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		setNaviStatus(true, "裁剪头像", false, -1);
		ivSrc = (ImageView) findViewById(R.id.iv_clip_src);

		String path = getIntent().getStringExtra("imageLocation");
		bitmap = loadBitmap(path, "take".equals(getIntent().getStringExtra("picType")));
		// A missing extra or an unreadable file closes the screen without setting a result, so the
		// caller gets the default RESULT_CANCELED.
		if (bitmap == null) {
			showToast("图片读取失败");
			finish();
			return;
		}
		ivSrc.setImageBitmap(bitmap);
		ivSrc.setOnTouchListener(this);
		// The view still has zero size in onCreate. The listener waits for a layout with a real
		// width, then removes itself so later layouts don't reset the user's zoom.
		ivSrc.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (ivSrc.getWidth() > 0) {
							ivSrc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							fitToClip();
						}
					}
				});

		findViewById(R.id.btn_clip_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.btn_clip_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("bitmap", clip());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * Decodes the file at about screen size. For camera pictures the EXIF rotation is applied.
	 */
	private Bitmap loadBitmap(String path, boolean fromCamera) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int max = Math.max(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		int sample = 1;
		// The sample size doubles while halving once more would still leave a side at or above the
		// larger screen side. Example: a 4000x3000 photo on a 1920-pixel screen: 4000/2 = 2000 ≥
		// 1920 gives sample 2; 4000/4 = 1000 and 3000/4 = 750 are both below 1920, so the loop
		// stops and the photo decodes at 2000x1500.
		while (opts.outWidth / (sample * 2) >= max || opts.outHeight / (sample * 2) >= max) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		// Only camera pictures get the EXIF check; other pictures are returned as decoded.
		if (bmp == null || !fromCamera) {
			return bmp;
		}
		int degrees = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (degrees == 0) {
			return bmp;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// A 90 or 270 degree turn swaps width and height; filtering smooths the rotated pixels.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	/**
	 * The viewfinder square, computed exactly as ClipView draws it: {left, top, side}.
	 */
	private int[] clipRect() {
		// Example: for a 1080x1500 view, left = 72 and side = 1008 - 72 = 936, which leaves a
		// 72-pixel margin on each side. top = (1500 - 936) * 2 / 5 = 225, so two fifths of the
		// spare height sits above the square. The integer divisions must stay exactly as ClipView
		// does them.
		int w = ivSrc.getWidth();
		int h = ivSrc.getHeight();
		int left = w / 15;
		int top = (h - w * 13 / 15) * 2 / 5;
		return new int[] { left, top, w * 14 / 15 - left };
	}

	/**
	 * Scales the picture to cover the viewfinder and centres it there.
	 */
	private void fitToClip() {
		int[] r = clipRect();
		// The larger ratio makes both sides at least cover the square. Example: a 2000x1500 bitmap
		// with side 936 gives max(0.468, 0.624) = 0.624, so the picture becomes 1248x936 and is
		// shifted to x = 72 + (936 - 1248) / 2 = -84 and y = 225.
		float scale = Math.max((float) r[2] / bitmap.getWidth(),
				(float) r[2] / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(r[0] + (r[2] - bitmap.getWidth() * scale) / 2,
				r[1] + (r[2] - bitmap.getHeight() * scale) / 2);
		ivSrc.setImageMatrix(matrix);
	}

	private byte[] clip() {
		int[] r = clipRect();
		int out = Math.min(r[2], OUT_SIZE);
		Bitmap result = Bitmap.createBitmap(out, out, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Canvas transforms apply in reverse order: a point is first shifted by (-left, -top) and
		// then scaled. The view point (left, top) lands at 0,0 and (left + side, top + side) lands
		// at out,out.
		canvas.scale((float) out / r[2], (float) out / r[2]);
		canvas.translate(-r[0], -r[1]);
		// Drawing with the same matrix as the ImageView reproduces exactly what is on screen.
		// Parts of the square the picture doesn't cover stay transparent in the new ARGB_8888
		// bitmap, and PNG keeps that transparency.
		canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		result.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts from the current matrix. Every move resets to this snapshot and
			// applies the total offset since the start, so errors from one move don't build up
			// over the next.
			savedMatrix.set(matrix);
			lastX = event.getX();
			lastY = event.getY();
			zooming = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDist = spacing(event);
			// Two fingers closer than 10 pixels would make the scale ratio jump on tiny movements.
			// In that case the second finger is ignored, and the first finger keeps dragging from
			// the snapshot.
			if (startDist > 10f) {
				savedMatrix.set(matrix);
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				zooming = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(savedMatrix);
			if (zooming && event.getPointerCount() > 1) {
				// Example: fingers 200 pixels apart at the start and 300 now give scale 1.5 around
				// the midpoint where the pinch began.
				float scale = spacing(event) / startDist;
				matrix.postScale(scale, scale, midX, midY);
			} else if (!zooming) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			}
			ivSrc.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The remaining finger may go on dragging from here.
			zooming = false;
			savedMatrix.set(matrix);
			// getActionIndex is the lifting finger, so the other of the first two pointers is the
			// one that stays. Taking its position and a fresh snapshot keeps the picture from
			// jumping when the drag resumes.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		}
		// Returning true for ACTION_DOWN is what makes the view receive the rest of the gesture.
		return true;
	}

	private float spacing(MotionEvent event) {
		// Needs at least two pointers; it is called only from ACTION_POINTER_DOWN, and from
		// ACTION_MOVE when the pointer count is above one.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
