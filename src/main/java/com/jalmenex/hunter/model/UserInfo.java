/*
 * Holds one user's profile fields as plain values; primitives read 0 and strings read null until
 * set. EditUserInfoRequest uses the same sex codes, but as a long there against the int male here,
 * so copying a value across needs a cast from long to int.
 */
package com.jalmenex.hunter.model;

/**
 * The logged-in user's profile ("obj" of the login, register and user-info answers).
 * It also travels as JSON in the "userInfo" intent extra, so every field has a getter and a setter.
 */
public class UserInfo {

    /**
     * A long, matching the userId fields of the request classes, so it can be passed to their
     * constructors unchanged.
     */
    private long userId;
    /**
     * Sex code: 18 male, 19 female.
     */
    private int male;
    private String userName;
    private String nickname;
    private String email;
    /**
     * Held as text, like mobilephone, so the digits keep any leading zeros.
     */
    private String qq;
    private String mobilephone;
    private String icon;
    /**
     * Preferred job functions, comma separated.
     */
    private String functionTag;
    /**
     * A plain int count that the class neither limits nor keeps from going negative.
     */
    private int goldShovelCount;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFunctionTag() {
        return functionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }

    public int getGoldShovelCount() {
        return goldShovelCount;
    }

    public void setGoldShovelCount(int goldShovelCount) {
        this.goldShovelCount = goldShovelCount;
    }
}
