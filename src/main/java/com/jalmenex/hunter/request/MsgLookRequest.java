/*
 * Pairs a user id with one message id for the mark-one-read call; both are set in the constructor
 * and can still be changed through the setters before sending.
 */
package com.jalmenex.hunter.request;

/**
 * Marks one message read.
 */
public class MsgLookRequest extends BaseRequest {

    private long userId;
    private long msgId;

    public MsgLookRequest(long userId, long msgId) {
        super("消息已读");
        this.userId = userId;
        this.msgId = msgId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
