/*
 * Drives the forgot-password flow end to end: from the login screen to PasswordActivity, through
 * requesting an SMS code, and on to submitting a new password. The test reads the code that was
 * sent from the Hosts helpers. It checks that a wrong code, or a code sent to another phone, is
 * rejected, and that a right code changes only that phone's account and logs it in.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest extends WithServer {

    /**
     * Types the same password into both password fields so they match, leaving the code as the
     * only thing that can make a submission fail.
     */
    private void submit(PasswordActivity activity, String code, String password) {
        Hosts.type(activity, R.id.et_yz_num_register, code);
        Hosts.type(activity, R.id.et_psw_register, password);
        Hosts.type(activity, R.id.et_password, password);
        Hosts.click(activity, R.id.tv_next_register);
    }

    @Test
    public void resetsTheForgottenPasswordAndLogsInWithTheNewOne() throws Exception {
        LoginActivity login = Hosts.launch(LoginActivity.class, null);
        Hosts.click(login, R.id.forget_password);
        // The forgotten-password link must start PasswordActivity; that intent is then reused to
        // launch it, so the screen gets whatever extras the login screen passed.
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), forgot.getComponent().getClassName());

        PasswordActivity activity = Hosts.launch(PasswordActivity.class, forgot);
        Hosts.type(activity, R.id.et_phone, "13800000001");
        Hosts.click(activity, R.id.tv_time_register);
        Hosts.waitForToast("验证码已发送,请注意查收！");
        // Reads the code the request produced for this phone, so the test never hard-codes it.
        String code = Hosts.lastCode("13800000001");

        // Prefixing "9" always yields a string unequal to the real code, so this submission must
        // be refused.
        submit(activity, "9" + code, "newpass1");
        Hosts.waitForToast("验证码错误");

        submit(activity, code, "newpass1");
        Hosts.waitForToast("密码修改成功");
        assertEquals(HomePageActivity.class.getName(), Hosts.waitForStart(activity).getComponent().getClassName());
        // A successful reset also logs the account in, which leaves user id 1 in preferences.
        assertEquals(1L, PreferencesManager.getInstance().getUserId());

        // Logging in again with the new password proves the server stored it, not only the local
        // session.
        assertEquals(HomePageActivity.class.getName(),
                Hosts.waitForStart(Hosts.login("hunter", "newpass1")).getComponent().getClassName());
    }

    @Test
    public void aCodeResetsOnlyThePhoneItWasSentTo() throws Exception {
        PasswordActivity activity = Hosts.launch(PasswordActivity.class, null);
        Hosts.type(activity, R.id.et_phone, "13800000001");
        Hosts.click(activity, R.id.tv_time_register);
        Hosts.waitForToast("验证码已发送,请注意查收！");
        String code = Hosts.lastCode("13800000001");

        // Switching the phone after the code was sent checks that a code is bound to the phone it
        // went to.
        Hosts.type(activity, R.id.et_phone, "13800000002");
        submit(activity, code, "newpass1");
        Hosts.waitForToast("验证码错误");

        // a resend to that phone brings it a new code, not the one already seen
        Hosts.click(activity, R.id.tv_time_register);
        // The resend is confirmed by the server holding a message for the second phone, not by a
        // toast.
        Hosts.waitFor(() -> Hosts.server.lastMessage("13800000002") != null);
        // Clears the toasts already shown, so the next wait can only match a toast from the
        // submission below and not the earlier rejection.
        ShadowToast.reset();
        submit(activity, code, "newpass1");
        Hosts.waitForToast("验证码错误");
        // The second phone's old password still logs in, so none of the refused submissions
        // changed that account.
        assertEquals(HomePageActivity.class.getName(),
                Hosts.waitForStart(Hosts.login("lily", "654321")).getComponent().getClassName());
    }
}
