/*
 * Carries only the user id for the mark-everything-read call, with a fixed action label passed to
 * BaseRequest; nothing else is set.
 */
package com.jalmenex.hunter.request;

/**
 * Marks all of the user's messages read.
 */
public class MsgLookAllRequest extends BaseRequest {

    private long userId;

    public MsgLookAllRequest(long userId) {
        super("一键已读");
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
