/*
 * Built empty and filled by setters with the phone number and, optionally, an e-mail, then sent to
 * check that both are still free.
 */
package com.jalmenex.hunter.request;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Asks whether a phone number (and e-mail) is still free; success means it is not registered yet.
 */
public class ValidateMobilePhoneRequest extends BaseRequest {

    private String mobilePhone;
    private String email;

    /**
     * An e-mail that is never set stays null.
     */
    public ValidateMobilePhoneRequest() {
        super("验证手机号");
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The other spelling some callers use; it writes the same field and adds no JSON key.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setMobilephone(String mobilephone) {
        // This shares mobilePhone with setMobilePhone, so the last setter called wins.
        this.mobilePhone = mobilephone;
    }
}
