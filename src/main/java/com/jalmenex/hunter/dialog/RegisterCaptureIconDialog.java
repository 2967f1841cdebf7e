/*
 * Runs a dialog-styled activity where the user picks a new headshot by taking a photo or choosing
 * an image, crops it in ClipPictureActivity, and saves the result as the headshot file. Control
 * passes through onActivityResult in a chain of request codes: 10000 (camera) or 10001 (picker)
 * leads to 10002 (crop), and the crop result writes the file. The camera path shares imageLocation
 * and imageUri, set once in onCreate, between the capture request and the crop request. Any step
 * that does not return RESULT_OK closes the dialog.
 */
package com.jalmenex.hunter.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.Constants;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.ClipPictureActivity;
import com.jalmenex.hunter.utils.FileUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RegisterCaptureIconDialog extends BaseActivity implements
		View.OnClickListener {
	private final static String TAG = "RegisterCaptureIconDialog";
	private Button takePhoto;
	private Button choosePhoto;
	private Button cancelButton;
	private View rlRoot;

	private String imageLocation;
	private Uri imageUri;

	public RegisterCaptureIconDialog() {
		super(false);
	}

	/**
	 * Opens the dialog with plain startActivity and then finishes the calling activity, so the
	 * caller leaves the back stack.
	 */
	public static void start(BaseActivity lastActivity) {

		Intent intent = new Intent();
		intent.setClass(lastActivity, RegisterCaptureIconDialog.class);
		lastActivity.startActivity(intent);
		lastActivity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.captureicon_dialog);

		// When the headshot directory is missing, a toast is shown and finish is requested; finish
		// only schedules the close, so the setup below still runs.
		if (!FileUtils.isFolderExists(Constants.Directorys.HeadShotDir)) {
			UIUtils.showToastSafe("请先插入SD卡！");
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
		// The temp path is fixed, so each capture writes to the same file, and case 10000 hands
		// that same path to the crop screen.
		imageLocation = Constants.Directorys.USER_HEADSHOT_TEMP;
		imageUri = Uri.fromFile(new File(imageLocation));

		initView();
		initListener();
	}

	private void initView() {
		takePhoto = (Button) findViewById(R.id.takephoto_button);
		choosePhoto = (Button) findViewById(R.id.choosephoto_button);
		cancelButton = (Button) findViewById(R.id.canclecapture_button);
		rlRoot = findViewById(R.id.rl_capture_root);
	}

	private void initListener() {
		takePhoto.setOnClickListener(this);
		choosePhoto.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takephoto_button:
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to imageUri, which is why case
			// 10000 reads the file path and ignores the returned data.
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(captureIntent, 10000);
			// Hides the dialog content while the camera or picker is on screen; the activity stays
			// alive to receive onActivityResult.
			rlRoot.setVisibility(View.GONE);
			break;
		case R.id.choosephoto_button:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			startActivityForResult(intent, 10001);
			rlRoot.setVisibility(View.GONE);
			break;
		case R.id.canclecapture_button:
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed step, the crop included, closes the dialog with the slide-out
		// animation and sets no result.
		if (resultCode != Activity.RESULT_OK) {
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
			return;
		}
		String filePath = null;
		switch (requestCode) {
		case 10000:
			// photo taken: crop it
			Intent cameraClipIntent = new Intent(RegisterCaptureIconDialog.this,
					ClipPictureActivity.class);
			cameraClipIntent.putExtra("imageLocation", imageLocation);
			cameraClipIntent.putExtra("picType", "take");
			startActivityForResult(cameraClipIntent, 10002);
			break;

		// Resolves the picked content Uri to a file path through its DATA column; missing data, a
		// null cursor or a missing column throws, and the catch block closes the dialog.
		case 10001:
			try {
				// 获得图片的uri
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.MediaColumns.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null,
						null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				cursor.moveToFirst();
				filePath = cursor.getString(column_index);

			} catch (Exception e) {
				e.printStackTrace();
				UIUtils.showToastSafe("不识别的路径");
				finish();
				return;
			}

			if (StringUtils.isEmpty(filePath)) {
				UIUtils.showToastSafe("不识别的路径");
				finish();
				return;
			}

			Intent chooseClipIntent = new Intent(RegisterCaptureIconDialog.this,
					ClipPictureActivity.class);
			chooseClipIntent.putExtra("picType", "choose");
			chooseClipIntent.putExtra("imageLocation", filePath);
			startActivityForResult(chooseClipIntent, 10002);

			break;
		// The crop screen returns encoded image bytes under "bitmap". The file is written and the
		// result set only when these decode to a bitmap.
		case 10002:
			// cropped image: save it as the headshot and return its uri
		 Bitmap croppedBitmap = null;
			if (data != null) {
				byte[] imageBytes = data.getByteArrayExtra("bitmap");
				croppedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length);
			}

			if (croppedBitmap != null) {

				try {
					FileOutputStream out = new FileOutputStream(
							new File(Constants.Directorys.USER_HEADSHOT));
					// PNG is lossless, so the quality value of 100 has no effect on the output;
					// the file at USER_HEADSHOT is overwritten each time.
					croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent();
				intent.setData(Uri.fromFile(new File(
						Constants.Directorys.USER_HEADSHOT)));
				setResult(RESULT_OK, intent);
				finish();
			}

		default:
			break;
		}
	}

	/**
	 * Does the same DATA-column lookup as case 10001, but falls back to the Uri's own path when
	 * the query returns no cursor.
	 */
	protected String getAbsoluteImagePath(Uri uri) {

		String[] proj = { MediaStore.MediaColumns.DATA };

		Cursor cursor = managedQuery(uri, proj, null, null, null);

		String path;

		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
			cursor.moveToFirst();

			path = cursor.getString(column_index);

		} else {
			path = uri.getPath();
		}

		return path;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog with the same animation; every key, back included, returns false,
		// so none is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
		return false;
	}
}
