/*
 * Tests the message list after login. open builds the activity, checks that the category list is
 * hidden, and waits until all ten messages are shown and the unread count is 7. tap clicks a row
 * and returns the screen it started. Opening a message marks it read, lowers the static counts in
 * App, and opens the screen its type calls for, or a dialog for a system message. The read-all
 * button zeroes the counts, and a new activity must read the counts back from the server.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MsgListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * hunter's ten messages, newest first: 3 (order, unread), 1 (system, unread), 10 (talents for a job),
 * 9 (jobs for a talent), 6 (job update), ...; seven of them unread.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageActivityTest extends WithServer {

    /**
     * Shared by open and tap, so open must run first in each test.
     */
    private ActivityController<NewMessageActivity> messages;
    private ListView list;

    private void open() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        messages = Robolectric.buildActivity(NewMessageActivity.class).setup();
        list = (ListView) messages.get().findViewById(R.id.lv_dynamic_fragment);
        assertFalse(messages.get().findViewById(R.id.listview).isShown()); // no categories here
        // Ten messages plus two extra rows, with App.countNum set to the seven unread.
        Hosts.waitFor(() -> list.getAdapter().getCount() == 10 + 2 && App.countNum == 7);
    }

    /** Taps message row `row` (1 for the first) and returns the screen it started. */
    private Intent tap(int row) throws Exception {
        // Row and id are passed the same value because message rows start at position 1 after the
        // extra row.
        list.performItemClick(null, row, row);
        return shadowOf(messages.get()).getNextStartedActivity();
    }

    @Test
    public void aMessageIsMarkedReadAndOpensWhatItsTypeSays() throws Exception {
        open();
        assertEquals(3L, ((MsgListInfo) list.getItemAtPosition(1)).getMsgId());
        Intent order = tap(1);
        assertEquals(MySingleMsgActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1001L, order.getLongExtra("singleId", -1));
        // Reading the order message lowers the unread count from 7 to 6 and resumeNum to 0.
        Hosts.waitFor(() -> App.countNum == 6 && App.resumeNum == 0);
        assertEquals(1, ((MsgListInfo) list.getItemAtPosition(1)).getIsLook());

        // Row 2 is the system message, which shows a dialog instead of starting a screen, so the
        // returned intent is not used.
        tap(2);
        assertEquals("系统维护通知：本周六凌晨2点至4点暂停服务。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogcontent)).getText().toString());
        Intent talents = tap(3);
        assertEquals(ResumeByJobActivity.class.getName(), talents.getComponent().getClassName());
        // The talents screen receives the talent ids as the JSON text carried by the message.
        assertEquals("[1,2]", talents.getStringExtra("resumeIds"));
        Intent jobs = tap(4);
        assertEquals(JobByResumeActivity.class.getName(), jobs.getComponent().getClassName());
        assertEquals(1L, jobs.getLongExtra("resumeId", -1));
        assertEquals(1L, tap(5).getLongExtra("jobId", -1));
        // All five tapped messages were unread, so the count falls from 7 to 2.
        Hosts.waitFor(() -> App.countNum == 2);

        // the server kept them read
        App.positionNum = 9; // until the server says again
        messages = Robolectric.buildActivity(NewMessageActivity.class).setup();
        // The new activity must overwrite the 9 with the server's 1 while keeping the other
        // counts.
        Hosts.waitFor(() -> App.positionNum == 1 && App.countNum == 2 && App.talentNum == 1);
    }

    @Test
    public void allReadZeroesTheCounts() throws Exception {
        open();
        Hosts.click(messages.get(), R.id.btn_yidu);
        Hosts.waitForToast("提交成功");
        // The count is zero right after the success toast, without waiting.
        assertEquals(0L, App.countNum);
        App.systemNum = 5; // until the server says again
        messages = Robolectric.buildActivity(NewMessageActivity.class).setup();
        // The 5 set by hand must give way to the server's zero on a new screen.
        Hosts.waitFor(() -> App.systemNum == 0 && App.countNum == 0);
        Hosts.click(messages.get(), R.id.btn_yidu);
        // A second read-all with nothing unread gets its own message.
        Hosts.waitForToast("没有未读消息");
    }
}
