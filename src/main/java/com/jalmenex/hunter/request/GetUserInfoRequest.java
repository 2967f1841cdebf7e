/*
 * Carries only a user id; the constructor gives BaseRequest its fixed label and then stores that
 * id.
 */
package com.jalmenex.hunter.request;

public class GetUserInfoRequest extends BaseRequest {

    private long userId;

    public GetUserInfoRequest(long userId) {
        super("获取用户信息");
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
