/*
 * Wifi and popup settings are only kept for the log line; unlike the real agent, no server is
 * asked, and update and forceUpdate give the same result.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Umeng update SDK, which no registry serves. There is no update server, so every
 * check finds no update: the listener, if one is set, gets status 1 ("no update") on the main
 * looper, and nothing is ever shown.
 */
public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";
    private static final int STATUS_NO_UPDATE = 1;

    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        check("update");
    }

    public static void forceUpdate(Context context) {
        check("forceUpdate");
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        Log.i(TAG, "showUpdateDialog: there is no update to show");
    }

    private static void check(String how) {
        Log.i(TAG, how + " (onlyWifi=" + updateOnlyWifi + ", autoPopup=" + updateAutoPopup
                + "): no update");
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            });
        }
    }
}
