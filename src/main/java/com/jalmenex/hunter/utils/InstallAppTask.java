/*
 * Downloads an APK from a URL into the app's cache directory on a background thread, shows the
 * percentage in an ongoing notification, and then opens the system package installer on the file.
 * If the download fails, it shows a toast instead. The constructor posts the first notification.
 * doInBackground runs the blocking download and forwards throttled progress through
 * publishProgress. onProgressUpdate rebuilds the notification on the UI thread, and onPostExecute
 * either installs and cancels it or shows the failure toast. Every stage uses notification id 11,
 * so each post replaces the last one.
 */
package com.jalmenex.hunter.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.utils.DownloadUtils;

import java.io.File;
import java.io.IOException;

public class InstallAppTask extends AsyncTask<Void, Integer, Boolean> {
	private Context mContext;
	private String mUrl;
	/**
	 * Fixed path, so every instance of this task downloads to, and installs from, the same cache
	 * file.
	 */
	private File mCacheFile;

	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteView;
	/**
	 * Last percentage received in onProgressUpdate; it starts at 0, so the first notification
	 * reads 0%.
	 */
	private int progress = 0;

	public InstallAppTask(Context context, String url) {
		super();
		this.mContext = context;
		this.mUrl = url;
		mCacheFile = new File(context.getCacheDir(), "temp.apk");

		// 设置通知栏
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new NotificationCompat.Builder(context).setContentTitle("小兔猎手升级").setContentText("已下载" + progress + "%").build();
		Intent intent = new Intent();
		notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.icon = R.drawable.ic_launcher;
		// Assigning the field replaces any other flags, so the notification cannot be swiped away
		// while the download runs.
		notification.flags = Notification.FLAG_NO_CLEAR;

		notificationManager.notify(11, notification);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// Blocks until the download completes or throws; the listener callbacks run on this
			// background thread.
			DownloadUtils.download(mUrl, mCacheFile, false, new DownloadUtils.DownloadListener() {

				@Override
				public void downloading(int progress) {
					// Only multiples of 3 are published, which limits how often the notification
					// is rebuilt. For example, 99 is shown but 100 is not, because 100 % 3 = 1.
					if (progress % 3 == 0) {
						publishProgress(progress);
					}
				}

				@Override
				public void downloaded() {

				}

				@Override
				public boolean isCanceled() {
					// Always false, so the listener never asks the download to stop.
					return false;
				}
			});
			LogUtils.d("download stop");
			// True only when download returned without throwing; any exception yields false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("download stop");
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The null check guards the unboxing of the Boolean.
		if (result != null && result) {
			install(mCacheFile.getAbsolutePath());
			notificationManager.cancel(11);
		} else {
			Toast.makeText(mContext, "下载新版本失败", Toast.LENGTH_LONG).show();
		}
	}

	private void showAlertDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		progress = values[0];
		Intent intent = new Intent();
		// A fresh Notification replaces the previous one on every update under the same id, so the
		// shown text always matches progress.
		notification = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_launcher).setContentTitle("小兔猎手升级")
				.setContentText("已下载" + progress + "%").setContentIntent(PendingIntent.getActivity(mContext, 0, intent, 0)).build();
		notification.flags = Notification.FLAG_NO_CLEAR;
		notificationManager.notify(11, notification);

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 101:
				remoteView.setProgressBar(R.id.pb_download_notification, 100, progress, false);
				remoteView.setTextViewText(R.id.tv_downdoad_notification, "已下载" + progress + "%");
				notification.contentView = remoteView;
				notificationManager.notify(11, notification);
				break;
			default:
				break;
			}
		};
	};

	private void install(final String cachePath) {
		// Grants read permission to other users, because the installer runs outside this app and
		// must read the cached file. An IOException is only printed, and installation still
		// proceeds.
		chmod("644", cachePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required when mContext is not an Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + cachePath),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);

	}

	private void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
