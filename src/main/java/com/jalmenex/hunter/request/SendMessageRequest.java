/*
 * Holds the phone number, the code and an integer type for the SMS call; the code is supplied by
 * the caller and is not generated here.
 */
package com.jalmenex.hunter.request;

/**
 * Asks the server to send an SMS with the given code to the phone.
 */
public class SendMessageRequest extends BaseRequest {

    private String mobilePhone;
    private String code;
    private int type;

    /**
     * The constructor requires all three values; type is passed through unchecked, so its meaning
     * is set by the caller.
     */
    public SendMessageRequest(String mobilePhone, String code, int type) {
        super("发送验证码");
        this.mobilePhone = mobilePhone;
        this.code = code;
        this.type = type;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
