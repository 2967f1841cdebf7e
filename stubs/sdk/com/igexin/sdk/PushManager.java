package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Getui push SDK, which no registry serves. There is no push server: the service
 * state and the bound alias are kept in memory and each call is logged.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        Log.i(TAG, "initialize");
    }

    public synchronized void bindAlias(Context context, String alias) {
        this.alias = alias;
        Log.i(TAG, "bindAlias " + alias + " (initialized=" + initialized + ")");
    }

    public synchronized void unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
            Log.i(TAG, "unBindAlias " + alias);
        } else {
            Log.i(TAG, "unBindAlias " + alias + ": not bound (bound alias: " + this.alias + ")");
        }
    }
}
