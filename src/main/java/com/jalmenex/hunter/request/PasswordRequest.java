package com.jalmenex.hunter.request;

/**
 * Sets a new password for a phone number.
 */
public class PasswordRequest extends BaseRequest {

    private String mobilePhone;
    private String password;

    public PasswordRequest() {
        super("修改密码");
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
