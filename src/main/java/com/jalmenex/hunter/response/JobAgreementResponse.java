/*
 * Keeps the agreement as one plain string from "obj", which is null when the key is absent.
 */
package com.jalmenex.hunter.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * "obj" is the agreement text.
 */
public class JobAgreementResponse extends BaseResponse {

    @JSONField(name = "obj")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
