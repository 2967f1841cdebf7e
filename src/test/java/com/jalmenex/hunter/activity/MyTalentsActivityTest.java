/*
 * Checks the order screen's menu of states and the list beside it. After login the menu fills with
 * seven entries whose first counts all three orders, and the list shows those orders. Tapping a
 * state reloads the list with that state's orders only. A row whose job results are an empty JSON
 * array must still bind.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.fragment.MyTalentsFragment;
import com.jalmenex.hunter.model.DynamicInfo2;
import com.jalmenex.hunter.model.MyStrcInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older order screen: the menu of states (hunter: 3 in all, one 简历通过, one 面试中, one
 * 未通过) behind the list of the chosen state.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTalentsActivityTest extends WithServer {

    @Test
    public void theMenuOfStatesChoosesTheTalentsFromTheirFirstPage() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        MyTalentsActivity talents = Hosts.launch(MyTalentsActivity.class, new Intent().putExtra("userId", 1L));
        final ListView menu = (ListView) talents.findViewById(R.id.lv_menu);
        final ListView list = (ListView) talents.findViewById(R.id.lv_strc_fragment);
        // Seven menu entries; entry 0 is the all-states entry with count "3".
        Hosts.waitFor(() -> menu.getAdapter() != null && menu.getCount() == 7);
        assertEquals("全部", ((DynamicInfo2) menu.getItemAtPosition(0)).getName());
        assertEquals("3", ((DynamicInfo2) menu.getItemAtPosition(0)).getNum());
        Hosts.waitFor(() -> list.getAdapter() != null && list.getCount() == 3 + 2);

        // as after a long list's second page, the next state still starts at its first
        MyTalentsFragment content = (MyTalentsFragment) talents.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // nextPageNum is set to 2 by hand, and choosing a state must still load from the first
        // page, where that state's single order sits.
        content.nextPageNum = 2;
        menu.performItemClick(null, 3, 3); // 面试中
        // One order in this state plus the two extra rows.
        Hosts.waitFor(() -> list.getCount() == 1 + 2);
        assertEquals("李四", ((MyStrcInfo) list.getItemAtPosition(1)).getName());

        // an order whose states are not known yet still binds
        ((MyStrcInfo) list.getItemAtPosition(1)).setJobResults("[]");
        // Binding must not throw when the job results are an empty array.
        list.getAdapter().getView(1, null, list);
    }
}
