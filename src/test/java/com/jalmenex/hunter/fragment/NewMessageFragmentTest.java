/*
 * Shows NewMessageFragment alone in a bare host screen after logging in as hunter, then checks
 * each category's unread badge against the seed. Row 0 shows the app-wide unread total held in
 * App.countNum. Opening the 跟单 category loads its messages into the list below, and the
 * mark-all-read button clears the total. A second press is refused because nothing unread is left.
 */
package com.jalmenex.hunter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MsgListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older message centre, a fragment of categories over DynamcinFragment's list. hunter's unread
 * messages: 跟单 1, 人才 1, 职位 2, 系统 1, and two of the newer kinds (all 7).
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageFragmentTest extends WithServer {

    /** A screen of the app that shows the fragment, as its code expects of its host. */
    public static class Host extends BaseActivity {
        public Host() {
            super(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is added under the content root, which is all the layout the host has;
            // commit applies it on the main looper as the activity starts.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewMessageFragment()).commit();
        }
    }

    /**
     * Builds a fresh row from the adapter, passing no view to reuse, so the badge reflects the
     * adapter's current data. A hidden badge is reported as "", so "no badge" and "zero" cannot be
     * confused.
     */
    private static String badge(ListView categories, int row) {
        View view = categories.getAdapter().getView(row, null, categories);
        TextView num = (TextView) view.findViewById(R.id.btn_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    @Test
    public void categoriesWithBadgesAndMarkAllRead() throws Exception {
        // The categories request needs a logged-in session, so the test waits for the login to
        // finish before it launches the host.
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        final Host host = Hosts.launch(Host.class, null);
        final ListView categories = (ListView) host.findViewById(R.id.listview);
        assertTrue(categories.isShown());
        // Row 1's badge appears only once the counts request returns; the other rows are read only
        // after that.
        Hosts.waitFor(() -> "1".equals(badge(categories, 1)));
        assertEquals(String.valueOf(App.countNum), badge(categories, 0));
        assertEquals("1", badge(categories, 2));
        assertEquals("2", badge(categories, 3));
        assertEquals("1", badge(categories, 4));

        // Position 1 is the 跟单 category, since row 0 holds the total.
        categories.performItemClick(null, 1, 1); // 跟单
        // The list holds two 跟单 messages plus two non-message rows; the first message sits at
        // position 1 and must have type 7.
        Hosts.waitFor(() -> {
            ListView messages = (ListView) host.findViewById(R.id.lv_dynamic_fragment);
            return messages != null && messages.getCount() == 2 + 2
                    && ((MsgListInfo) messages.getItemAtPosition(1)).getType() == 7;
        });

        // Marking everything read must clear both the total badge and App.countNum.
        Hosts.click(host, R.id.btn_yidu);
        Hosts.waitForToast("提交成功");
        assertEquals("", badge(categories, 0));
        assertEquals(0L, App.countNum);
        // Pressed again with nothing unread, the fragment only shows a toast.
        Hosts.click(host, R.id.btn_yidu);
        Hosts.waitForToast("没有未读消息");
    }
}
