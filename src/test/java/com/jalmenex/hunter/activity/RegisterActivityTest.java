/*
 * Covers registration with an SMS code. fill launches RegisterActivity for a phone number and
 * types a code, a name, an email and a password. The correct code comes from the Hosts helpers. A
 * wrong code keeps the user on the screen, a right one registers the number and moves on to the
 * tag screen, and a number already registered is refused.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WithServer {

    private RegisterActivity fill(String phone, String code) {
        // The phone number arrives as the phNum extra, not through a field on this screen.
        RegisterActivity register = Hosts.launch(RegisterActivity.class, new Intent().putExtra("phNum", phone));
        Hosts.type(register, R.id.et_yz_num_register, code);
        Hosts.type(register, R.id.et_name_register, "王五");
        Hosts.type(register, R.id.et_email_register, "wang@example.com");
        Hosts.type(register, R.id.et_psw_register, "abc123");
        return register;
    }

    @Test
    public void theSmsCodeRegistersTheNumberAndGoesOnToTheTags() throws Exception {
        // "0" is a deliberately wrong code; the real one is fetched next and typed in only after
        // the first refusal.
        RegisterActivity register = fill("13900000011", "0");
        String code = Hosts.smsSdkCode("13900000011");
        Hosts.click(register, R.id.tv_next_register);
        Hosts.waitForToast("验证码错误！");
        assertFalse(register.isFinishing());

        Hosts.type(register, R.id.et_yz_num_register, code);
        Hosts.click(register, R.id.tv_next_register);
        Intent tags = Hosts.waitForStart(register);
        assertEquals(LabelActivity.class.getName(), tags.getComponent().getClassName());
        // isback is false here, and the default of true makes a missing extra fail the assertion.
        assertFalse(tags.getBooleanExtra("isback", true));
        assertTrue(tags.getStringExtra("userInfo").contains("13900000011"));
        // The new account gets user id 3 and is stored as the logged-in user before the tag screen
        // opens.
        assertEquals(3L, PreferencesManager.getInstance().getUserId());
    }

    @Test
    public void aTakenNumberIsRefused() throws Exception {
        // Even with the correct code, a number that already has an account is refused, and the
        // screen stays open.
        RegisterActivity register = fill("13800000002", "");
        Hosts.type(register, R.id.et_yz_num_register, Hosts.smsSdkCode("13800000002"));
        Hosts.click(register, R.id.tv_next_register);
        Hosts.waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }
}
