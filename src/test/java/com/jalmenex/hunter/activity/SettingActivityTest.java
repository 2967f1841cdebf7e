/*
 * Covers the settings screen along two paths. The first is logging out, reached from the personal
 * tab of the home page, after which the start screen is relaunched to show it no longer moves on
 * by itself. The second logs in against the stub server and checks the version label, the update
 * check and the three text pages the rows open.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.fragment.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends WithServer {

    @Test
    public void logOutFromSettingsBackToTheLauncherWithoutAutoLogin() throws Exception {
        PreferencesManager pm = PreferencesManager.getInstance();
        // Auto-login is set before the home page exists, so the end of the test can show that the
        // start screen stays put although this flag is still true.
        pm.setIsAutoLogin(true);
        HomePageActivity home = Hosts.home().get();
        PersonalFragment personal = (PersonalFragment) Hosts.tab(home, 4);
        final TextView name = (TextView) personal.getView().findViewById(R.id.tv_name);
        // The personal tab fills its name asynchronously, so the settings row is only pressed once
        // the loaded name shows.
        Hosts.waitFor(() -> "猎头小王".contentEquals(name.getText()));
        personal.getView().findViewById(R.id.ll_set_personal).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity setting = Hosts.launch(SettingActivity.class, settings);
        Hosts.click(setting, R.id.exit);
        assertEquals(AppStartActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logout also finishes the home page and resets the user id to -1 while leaving the
        // auto-login flag set. The quiet start screen below therefore comes from the cleared id,
        // not from the flag.
        assertTrue(home.isFinishing());
        assertEquals(-1L, pm.getUserId());
        assertTrue(pm.getIsAutoLogin());

        AppStartActivity start = Hosts.launch(AppStartActivity.class, null);
        // The sleep lets any delayed move of the start screen come due before the main looper is
        // drained. A null next activity then means it stayed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void versionUpdateCheckAndTheTextPages() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        SettingActivity setting = Hosts.launch(SettingActivity.class, null);
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        Hosts.click(setting, R.id.version_upgrade);
        Hosts.waitForToast("没有更新");

        // The three arrays are parallel: index i pairs a settings row with the title and page
        // class it must open.
        int[] rows = {R.id.agreement, R.id.cooperation_description, R.id.about_us};
        String[] titles = {"用户协议", "合作说明", "关于我们"};
        Class<?>[] pages = {AgreementActivity.class, ExplainActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Hosts.click(setting, rows[i]);
            Intent started = shadowOf(setting).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            // Every page is launched as an AgreementActivity subclass, so asSubclass throws unless
            // ExplainActivity and AboutActivity extend it.
            AgreementActivity page = Hosts.launch(pages[i].asSubclass(AgreementActivity.class), started);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title_navi)).getText().toString());
            assertTrue(((TextView) page.findViewById(R.id.tv_text)).getText().length() > 0);
        }
    }
}
