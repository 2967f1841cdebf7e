/*
 * Unlike the other requests, its only constructor takes no arguments: it passes BaseRequest the
 * label and leaves every field to the setters. Unset strings therefore stay null and sex stays 0,
 * which matches neither sex code. The fields mirror those of UserInfo, except that sex is a long
 * here while UserInfo keeps the code in the int field male.
 */
package com.jalmenex.hunter.request;

/**
 * Changes the profile of the logged-in user.
 */
public class EditUserInfoRequest extends BaseRequest {

    private String name;
    private String email;
    private String qq;
    private String mobilephone;
    /**
     * Sex code: 18 male, 19 female.
     */
    private long sex;
    /**
     * Preferred job functions, comma separated.
     */
    private String functionTag;

    public EditUserInfoRequest() {
        super("修改用户信息");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public String getFunctionTag() {
        return functionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }
}
