/*
 * Carries the entered name and the password as plain strings; the constructor passes BaseRequest
 * its fixed label, then stores both exactly as given.
 */
package com.jalmenex.hunter.request;

/**
 * Log-in with a login name or phone number and a password.
 */
public class LoginRequest extends BaseRequest {

    private String name;
    /**
     * Stored as given, with no hashing or clearing here.
     */
    private String password;

    public LoginRequest(String name, String password) {
        super("登录");
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
