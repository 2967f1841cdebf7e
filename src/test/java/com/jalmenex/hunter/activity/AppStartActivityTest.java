/*
 * Covers both ways out of AppStartActivity: the buttons that open log-in and registration, and
 * stored auto-login credentials that lead straight to the home page.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest extends WithServer {

    @Test
    public void showsWelcomeAndOpensLoginAndRegister() throws Exception {
        AppStartActivity activity = Hosts.launch(AppStartActivity.class, null);
        assertEquals("登录", ((Button) activity.findViewById(R.id.bt_login_start)).getText().toString());
        // Gives any delayed start from this screen time to fire, then one waitFor pass runs the
        // due messages. A null next activity afterwards shows the screen stays put without taps.
        Thread.sleep(300);
        Hosts.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each click's intent is read right away, because the started intents queue up and the
        // check after the next click would otherwise see the earlier one.
        Hosts.click(activity, R.id.bt_login_start);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Hosts.click(activity, R.id.bt_register_start);
        assertEquals(ValidateMobilePhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedAutoLoginGoesStraightToHomePage() throws Exception {
        PreferencesManager pm = PreferencesManager.getInstance();
        pm.setIsAutoLogin(true);
        pm.setLoginName("hunter");
        pm.setPsw("123456");
        AppStartActivity activity = Hosts.launch(AppStartActivity.class, null);
        Intent started = Hosts.waitForStart(activity);
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        // The stored user id shows that the server's login answer was handled, not only that the
        // screen changed.
        assertEquals(1L, pm.getUserId());
    }
}
