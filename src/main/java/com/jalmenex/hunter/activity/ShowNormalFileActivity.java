/*
 * Downloads a chat file attachment, passed as the parcelable "msgbody", from its remote URL to its
 * local path while a progress bar tracks it, then opens the file and closes the screen. The
 * download callbacks may arrive off the UI thread, so each one posts its work with runOnUiThread.
 */
package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载其他类型文件
 */
public class ShowNormalFileActivity extends BaseActivity {

	private ProgressBar progressBar;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		FileMessageBody messageBody = (FileMessageBody) getIntent()
				.getParcelableExtra("msgbody");

		file = new File(messageBody.getLocalUrl());

		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is added only when the message carries a secret. Otherwise the
		// download is requested with an empty map.
		if (!TextUtils.isEmpty(messageBody.getSecret()))
			maps.put("share-secret", messageBody.getSecret());
		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(),
				messageBody.getLocalUrl(), maps, new EMCallBack() {

					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {
							public void run() {
								FileUtils.openFile(file,
										ShowNormalFileActivity.this);
								finish();
							}
						});

					}

					@Override
					public void onProgress(final int progress, String status) {
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setProgress(progress);
							}
						});

					}

					@Override
					public void onError(int error, final String msg) {
						runOnUiThread(new Runnable() {

							public void run() {
								// A failed download deletes any partial file, so no broken file
								// stays at the local path. The SDK's error text is appended to the
								// toast.
								if (file != null && file.exists()
										&& file.isFile()) {
									file.delete();
								}
								String st = getResources().getString(
										R.string.Failed_to_download_file);
								Toast.makeText(
										ShowNormalFileActivity.this,
										st + msg,
										Toast.LENGTH_SHORT).show();
								finish();
							}
						});

					}
				});
	}
}
