/*
 * Drives the second registration step with a phone number in the intent. The form must refuse an
 * empty nickname and a five-character password by toast, and a six-character password must move on
 * to the home page and leave a user id in preferences.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondRegisterActivityTest {

    @Test
    public void theFormIsCheckedThenGoesHome() {
        SecondRegisterActivity second = Hosts.launch(SecondRegisterActivity.class,
                new Intent().putExtra("phNum", "13900000012"));
        Hosts.click(second, R.id.tv_next);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        Hosts.type(second, R.id.et_username_register, "小李");
        Hosts.type(second, R.id.et_psw_register, "12345");
        Hosts.click(second, R.id.tv_next);
        // The password rule is a length check. "12345" has 5 characters, one short of the 6 the
        // toast names, and "123456" passes.
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        Hosts.type(second, R.id.et_psw_register, "123456");
        Hosts.click(second, R.id.tv_next);
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The id is read back from the PreferencesManager singleton, where the activity records
        // the new account.
        assertEquals(135L, PreferencesManager.getInstance().getUserId());
    }
}
