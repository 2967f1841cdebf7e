/*
 * Checks through SettingActivity two things: a screen that needs a login finishes and starts
 * AppStartActivity when no user id is stored, and its title-bar back button finishes it.
 */
package com.jalmenex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalmenex.hunter.activity.AppStartActivity;
import com.jalmenex.hunter.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aScreenThatNeedsALoginSendsALoggedOutUserToTheLauncher() {
        SettingActivity activity = Hosts.launch(SettingActivity.class, null);
        assertTrue(activity.isFinishing());
        assertEquals(AppStartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTitleBarsBackButtonClosesTheScreen() {
        // A stored user id is what lets the screen stay open. Without it, the launch would finish
        // the screen as in the first test.
        PreferencesManager.getInstance().setUserId(1L);
        SettingActivity activity = Hosts.launch(SettingActivity.class, null);
        assertFalse(activity.isFinishing());
        Hosts.click(activity, R.id.iv_left_navi);
        assertTrue(activity.isFinishing());
    }
}
