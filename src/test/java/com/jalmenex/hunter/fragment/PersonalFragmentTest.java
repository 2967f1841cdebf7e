/*
 * Opens the profile tab for hunter and waits for the user info to fill the name and phone. It also
 * waits for the unread-message badge to show. The home page's title bar, rl_navi, is hidden while
 * this tab is shown and visible again on tab 0. The label row passes the user info to
 * LabelActivity, and the message row opens NewMessageActivity.
 */
package com.jalmenex.hunter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.activity.LabelActivity;
import com.jalmenex.hunter.activity.NewMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tab 4 "我的" for hunter, who has seven unread messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends WithServer {

    @Test
    public void profileUnreadBadgeAndRows() throws Exception {
        HomePageActivity home = Hosts.home().get();
        View page = Hosts.tab(home, 4).getView();
        final TextView name = (TextView) page.findViewById(R.id.tv_name);
        // The profile loads asynchronously, so the test polls for the name before it reads the
        // phone.
        Hosts.waitFor(() -> "猎头小王".contentEquals(name.getText()));
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        // The chat badge turns visible only after the unread count arrives.
        Hosts.waitFor(() -> page.findViewById(R.id.btn_chat_num).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rl_navi).getVisibility());

        page.findViewById(R.id.ll_label_personal).performClick();
        Intent label = shadowOf(home).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), label.getComponent().getClassName());
        // The extra is a string carrying the user info, so a check for the name is enough to show
        // it is the loaded profile.
        assertTrue(label.getStringExtra("userInfo").contains("猎头小王"));
        page.findViewById(R.id.ll_message_personal).performClick();
        assertEquals(NewMessageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the other tabs have the title bar back
        Hosts.tab(home, 0);
        // Switching back to tab 0 restores the title bar that tab 4 hid.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_navi).getVisibility());
    }
}
