/*
 * Walks the single-field registration screen through its stages. With the agreement box ticked, a
 * phone number sends a code, then the same field takes the code, then the password, and the next
 * button's text marks each stage. Registering ends on the home page with the new user id,
 * auto-login and password stored. A number that already has an account is refused by toast.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidateMobilePhoneActivityTest extends WithServer {

    private ValidateMobilePhoneActivity enterPhone(String phone) {
        ValidateMobilePhoneActivity activity = Hosts.launch(ValidateMobilePhoneActivity.class, null);
        ((CheckBox) activity.findViewById(R.id.isAgreement)).setChecked(true);
        Hosts.type(activity, R.id.et_ph_num_register, phone);
        Hosts.click(activity, R.id.tv_next);
        return activity;
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() throws Exception {
        final ValidateMobilePhoneActivity activity = enterPhone("13900000009");
        final TextView next = (TextView) activity.findViewById(R.id.tv_next);
        // Waiting for the label means the code has been issued before lastCode reads it.
        Hosts.waitFor(() -> "提交验证码".contentEquals(next.getText()));

        Hosts.type(activity, R.id.et_ph_num_register, Hosts.lastCode("13900000009"));
        Hosts.click(activity, R.id.tv_next);
        // Checking the code moves the button to the final stage at once, with no wait as in the
        // send step.
        assertEquals("完成", next.getText().toString());
        Hosts.type(activity, R.id.et_ph_num_register, "secret9");
        Hosts.click(activity, R.id.tv_next);

        Intent started = Hosts.waitForStart(activity);
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        PreferencesManager pm = PreferencesManager.getInstance();
        // The new account's id, the auto-login flag and the typed password must all land in the
        // PreferencesManager singleton.
        assertEquals(3L, pm.getUserId());
        assertTrue(pm.getIsAutoLogin());
        assertEquals("secret9", pm.getPsw());
    }

    @Test
    public void aRegisteredPhoneIsRefused() throws Exception {
        enterPhone("13800000001");
        Hosts.waitForToast("该用户已经注册过，请直接登录");
    }
}
