/*
 * Fills RegisterRequest and ValidateMobilePhoneRequest once through each spelling of their phone
 * and password setters. It serialises both with fastjson and requires identical JSON, whose phone
 * key must be mobilePhone.
 */
package com.jalmenex.hunter.request;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * Callers fill the same requests through two spellings of a setter: both must give the same JSON.
 */
public class RequestSpellingTest {

    @Test
    public void bothSpellingsSendTheSameKeys() {
        RegisterRequest a = new RegisterRequest();
        a.setMobilephone("13900000001");
        a.setPasswd("secret1");
        RegisterRequest b = new RegisterRequest();
        b.setMobilePhone("13900000001");
        b.setPassword("secret1");
        // Equal JSON means both spellings write the same fields under the same keys.
        assertEquals(JSON.toJSONString(b), JSON.toJSONString(a));

        ValidateMobilePhoneRequest c = new ValidateMobilePhoneRequest();
        c.setMobilephone("13900000001");
        ValidateMobilePhoneRequest d = new ValidateMobilePhoneRequest();
        d.setMobilePhone("13900000001");
        assertEquals(JSON.toJSONString(d), JSON.toJSONString(c));
        // The key must be spelled mobilePhone, whichever setter filled it.
        assertEquals("13900000001", JSON.parseObject(JSON.toJSONString(c)).getString("mobilePhone"));
    }
}
