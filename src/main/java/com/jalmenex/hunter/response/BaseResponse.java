/*
 * Response objects are filled from JSON through their setters. success is a primitive, so a reply
 * without that key reads as false.
 */
package com.jalmenex.hunter.response;

/**
 * Base of the answers: "success" tells whether the call was done, "msg" is the server's message.
 * The payload of each subclass sits under "obj".
 */
public class BaseResponse {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
