/*
 * Here only status 1 ever arrives.
 */
package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK, which no registry serves: the callback that receives the
 * result of UmengUpdateAgent.update (0 update, 1 no update, 2 no wifi, 3 time out).
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
