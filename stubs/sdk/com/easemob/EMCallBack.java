package com.easemob;

/**
 * Stand-in for the Easemob chat SDK, which no registry serves: the callback of an asynchronous
 * operation, called on the SDK's background thread.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
