/*
 * Collects the new account's name, e-mail, phone and password through setters on an empty object.
 * The two alias setters let callers who use the other spellings fill the same fields without
 * changing the JSON shape.
 */
package com.jalmenex.hunter.request;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Creates an account.
 */
public class RegisterRequest extends BaseRequest {

    private String name;
    private String email;
    private String mobilePhone;
    private String password;

    /**
     * Every field starts null.
     */
    public RegisterRequest() {
        super("注册");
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

    /**
     * The other spelling some callers use; it writes the same field and adds no JSON key.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setMobilephone(String mobilephone) {
        // This shares mobilePhone with setMobilePhone, so whichever setter runs last decides the
        // value that is sent.
        this.mobilePhone = mobilephone;
    }

    /**
     * The other spelling some callers use; it writes the same field and adds no JSON key.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setPasswd(String passwd) {
        // The same last-call-wins rule applies here, shared with setPassword.
        this.password = passwd;
    }
}
