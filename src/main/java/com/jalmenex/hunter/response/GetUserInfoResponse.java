/*
 * Maps the "obj" key onto a UserInfo; LoginResponse extends this class, so changing the mapping
 * here changes both.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalmenex.hunter.model.UserInfo;

/**
 * The user's profile under "obj".
 */
public class GetUserInfoResponse extends BaseResponse {

    @JSONField(name = "obj")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
