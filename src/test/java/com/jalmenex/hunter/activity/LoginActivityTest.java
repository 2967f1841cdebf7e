/*
 * Exercises login against the test server. A correct password starts the home page and stores user
 * id 1. A wrong one shows the server's message and leaves the stored id at -1. Empty fields are
 * refused with their own toasts. The remember box refills the form on the next launch. The home
 * page test also checks the five tab labels against the homepage_tab_titles array and waits for
 * the unread count to light the red dot.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.fragment.PublicPositionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithServer {

    @Test
    public void loginOpensHomePageWithItsFiveTabs() throws Exception {
        // waitForStart returns the intent that the login screen started, and launch receives that
        // same intent so the home page sees its extras.
        Intent started = Hosts.waitForStart(Hosts.login("hunter", "123456"));
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, PreferencesManager.getInstance().getUserId());

        HomePageActivity home = Hosts.launch(HomePageActivity.class, started);
        TabWidget tabs = home.fmTabHost.getTabWidget();
        String[] titles = home.getResources().getStringArray(R.array.homepage_tab_titles);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            // Each tab's label view must show the matching entry of the string array, in the same
            // order.
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_home_page)).getText());
        }
        // Fragments are tagged by their tab title, so the first title finds the first tab's
        // fragment.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(titles[0]) instanceof PublicPositionFragment);
        // the unread counts arrive and light the red dot on "我的"
        Hosts.waitFor(() -> HomePageActivity.redPoint.getVisibility() == View.VISIBLE);
        // Seven is the test user's number of unread messages.
        assertEquals(7L, App.countNum);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Hosts.login("hunter", "wrong1");
        Hosts.waitForToast("用户名或密码错误");
        // A refused login leaves the stored user id at -1.
        assertEquals(-1L, PreferencesManager.getInstance().getUserId());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // Both checks run on the same login screen, and each empty field brings its own toast.
        Hosts.login("", "123456");
        Hosts.waitForToast("账号不能为空！");
        Hosts.login("hunter", "");
        Hosts.waitForToast("密码不能为空！");
    }

    @Test
    public void rememberedPasswordRefillsTheForm() throws Exception {
        LoginActivity activity = Hosts.launch(LoginActivity.class, null);
        Hosts.type(activity, R.id.et_username_login, "hunter");
        Hosts.type(activity, R.id.et_psw_login, "123456");
        ((CheckBox) activity.findViewById(R.id.isremenber)).setChecked(true);
        // Logging in through the form's own button lets the checked remember box take effect. The
        // second launch is a new activity that must refill both fields from what this login kept.
        Hosts.click(activity, R.id.bt_login);
        Hosts.waitForStart(activity);

        LoginActivity again = Hosts.launch(LoginActivity.class, null);
        assertTrue(((CheckBox) again.findViewById(R.id.isremenber)).isChecked());
        assertEquals("hunter", ((EditText) again.findViewById(R.id.et_username_login)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_psw_login)).getText().toString());
    }
}
