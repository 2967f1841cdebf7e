/*
 * Handles broadcasts from the GeTui push SDK and turns pushed messages into a system notification.
 * onReceive stores the Context and extras in fields, then switches on the action. When a client id
 * arrives, it binds the stored user id as the push alias. When payload data arrives, it parses the
 * JSON into GeTuiInfo and hands it to showNotifacation, which picks the target activity by message
 * type. showNotifacation, isRunningForeground and Vibrate all read the stored context, so they
 * only work after onReceive has set it.
 */
package com.jalmenex.hunter.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.NewMessageActivity;
import com.jalmenex.hunter.activity.WebviewActivity;
import com.jalmenex.hunter.model.GeTuiInfo;
import com.jalmenex.hunter.utils.LogUtils;

import java.util.List;

public class GeTuiReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive and shared by the helper methods below, which have no Context
     * parameter of their own.
     */
    private Context context;
    Bundle bundle;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Kept in a field so the action code and payload below read from the same extras.
        bundle = intent.getExtras();
        Log.i("JalmeNex", "onReceive() action=" + bundle.getInt(PushConsts.CMD_ACTION));
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_CLIENTID:
                String cid = bundle.getString("clientid");
                // The alias is the string form of the stored user id, which lets pushes be
                // addressed per user rather than per device id.
                PushManager.getInstance().bindAlias(context, String.valueOf(PreferencesManager.getInstance().getUserId()));
                LogUtils.e("cid:" + cid + "  别名：" + PreferencesManager.getInstance().getUserId());
                break;
            // 获取透传数据
            case PushConsts.GET_MSG_DATA:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null && payload.length > 0) {
                    // new String(byte[]) decodes with the platform default charset.
                    String data = new String(payload);
                    LogUtils.e(data);
                    // Any parse or display failure is caught and only printed, so a malformed
                    // payload shows no notification and does not stop the receiver.
                    try {
                        GeTuiInfo info = JSON.parseObject(data, GeTuiInfo.class);
                        showNotifacation(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    public void showNotifacation(GeTuiInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        String tagTitle = info.getText().getMsgTitle();
        String tagText = info.getText().getMsgText();
        int mTagType = info.getText().getMsgType();
        final String ANIMATION_DONE = "anim";
        // When the app is in front and a foreground activity is recorded, an "anim" broadcast goes
        // out before the notification is built.
        if (isRunningForeground() && BaseActivity.mForegroundActivity != null) {
            Intent mIntent = new Intent(ANIMATION_DONE);
            context.sendBroadcast(mIntent);
        }
        switch (mTagType) {
            // For type 8 the message text is a URL: the notification shows the title instead, and
            // the URL goes to WebviewActivity as "urlStr".
            case 8:
                tagText = tagTitle;
                //打开内置WebView
                intent.setClass(context, WebviewActivity.class);
                intent.putExtra("urlStr", info.getText().getMsgText());
                break;

            default:
                // Every other type resets NewMessageActivity's static position to 0 and marks it
                // for refresh before opening it.
                NewMessageActivity.mPosition = 0;
                NewMessageActivity.isRefresh = true;
                intent.setClass(context, NewMessageActivity.class);
                break;
        }

        // The activity is launched from a notification, outside any existing task, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so the newest
        // push's target and extras replace the previous ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("萝卜兔").setContentText(tagText).setContentIntent(pendingIntent).build();
        notification.tickerText = "萝卜兔";
        // Plain assignment replaces any flags the builder set; with auto-cancel, a tap dismisses
        // the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        // The fixed id 0 means each new push replaces the notification already shown instead of
        // adding another.
        manager.notify(0, notification);
    }

    /**
     * Returns true if any running process has this app's package name and foreground importance; a
     * null process list gives false.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = context.getPackageName();
        boolean flag = false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                if (appProcess.processName.equals(currentPackageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Vibrates for the given number of milliseconds, using the context stored by onReceive.
     */
    public void Vibrate(long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);    //震动
        vib.vibrate(milliseconds);
    }
}
