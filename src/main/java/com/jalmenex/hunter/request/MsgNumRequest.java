/*
 * Holds just the user id for the unread-count call, with a fixed action label passed to
 * BaseRequest.
 */
package com.jalmenex.hunter.request;

/**
 * Unread message counts.
 */
public class MsgNumRequest extends BaseRequest {

    private long userId;

    public MsgNumRequest(long userId) {
        super("消息数");
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
