/*
 * Checks the order-state tab of the home page against the seeded server. The server is stopped
 * before the tab first loads, so no counts arrive and tapping a row starts nothing. Once the
 * server is back, a pause and resume makes the tab fetch its counts. Each row's label then reads
 * "state   (n)", and a row opens MySingleActivity with that state's id and title. A sent
 * recommendation must then raise the 已推荐 count on the next resume.
 */
package com.jalmenex.hunter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.activity.MySingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tab 3 "开单管理": hunter's orders by state (in the seed: one 简历通过, one 面试中, one 未通过).
 */
@RunWith(RobolectricTestRunner.class)
public class MySingleFragmentTest extends WithServer {

    @Test
    public void countsPerStateAndARowOpensItsOrders() throws Exception {
        ActivityController<HomePageActivity> home = Hosts.home();
        // The server goes down before the tab is shown, so its first count request fails and the
        // rows keep their empty state.
        Hosts.stopServer();
        MySingleFragment fragment = (MySingleFragment) Hosts.tab(home.get(), 3);
        final TextView first = (TextView) fragment.getView().findViewById(R.id.tv_list1);
        // no counts yet: a row has nothing to open
        fragment.getView().findViewById(R.id.rl_list2).performClick();
        // Null here means the click started no activity, because a row with no loaded count opens
        // nothing.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        Hosts.startServer();
        // Pausing and resuming the host makes the fragment fetch the counts again, now from the
        // running server.
        home.pause().resume();
        // The counts arrive asynchronously, so the test polls on the first row before it reads the
        // others; the label has three spaces before the bracket.
        Hosts.waitFor(() -> "已推荐   (0)".contentEquals(first.getText()));
        assertEquals("简历通过   (1)", ((TextView) fragment.getView().findViewById(R.id.tv_list2)).getText().toString());
        assertEquals("未通过   (1)", ((TextView) fragment.getView().findViewById(R.id.tv_list6)).getText().toString());
        fragment.getView().findViewById(R.id.rl_list2).performClick();
        Intent orders = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MySingleActivity.class.getName(), orders.getComponent().getClassName());
        // The second row, rl_list2, carries state id 2 and its title, which MySingleActivity uses
        // to list that state's orders.
        assertEquals(2, orders.getIntExtra("singleId", -1));
        assertEquals("简历通过", orders.getStringExtra("titleName"));

        // a recommendation is a new order in 已推荐
        Hosts.sendRecommendation(new Intent().putExtra("jobId", 4L).putExtra("resumeId", 3L).putExtra("state", 4));
        home.pause().resume();
        Hosts.waitFor(() -> "已推荐   (1)".contentEquals(first.getText()));
    }
}
