/*
 * Built empty and then filled through setters with the phone number, the new password and the SMS
 * code; all three are plain strings, with no format check here.
 */
package com.jalmenex.hunter.request;

/**
 * Sets a new password for a phone number, with the SMS code the server sent to it.
 */
public class PasswordRequest extends BaseRequest {

    private String mobilePhone;
    private String password;
    private String code;

    /**
     * No field has a default, so any setter skipped before sending leaves that value null.
     */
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
