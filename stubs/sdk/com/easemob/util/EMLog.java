package com.easemob.util;

import android.util.Log;

/**
 * Stand-in for the Easemob chat SDK, which no registry serves: its debug logger, which writes to
 * android.util.Log.
 */
public class EMLog {

    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
