/*
 * Drives GeTuiReceiver directly with the intents the push service would deliver, each tagged with
 * its command under PushConsts.CMD_ACTION. A client id binds the logged-in user id as the push
 * alias. A message payload posts a notification whose content intent opens the messages screen or,
 * for type 8, a web page at the message text. With the home page in front, a message also sends
 * the anim broadcast and a single msgUI reload.
 */
package com.jalmenex.hunter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushConsts;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.activity.NewMessageActivity;
import com.jalmenex.hunter.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Push, as the push service hands its commands to the app's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class GeTuiReceiverTest extends WithServer {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The command rides in the same intent as its extras, as the receiver reads it.
     */
    private void push(int command, Intent extras) {
        new GeTuiReceiver().onReceive(app, extras.putExtra(PushConsts.CMD_ACTION, command));
    }

    private void pushMessage(String title, String text, int type) {
        // The payload is a JSON object with a text object holding the title, text and type, passed
        // as bytes.
        push(PushConsts.GET_MSG_DATA, new Intent().putExtra("payload", ("{\"text\":{\"msgTitle\":\"" + title
                + "\",\"msgText\":\"" + text + "\",\"msgType\":" + type + "}}").getBytes()));
    }

    private Intent opened() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each message is posted under id 0, so this always reads the latest notification.
        Notification notification = shadowOf(manager).getNotification(0);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void theClientIdBindsTheUserAsAlias() {
        PreferencesManager.getInstance().setUserId(7L);
        push(PushConsts.GET_CLIENTID, new Intent().putExtra("clientid", "cid-1"));
        boolean bound = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushManager")) {
            // The alias is the user id set above, which shows the receiver read it from the
            // preferences.
            bound |= item.msg.startsWith("bindAlias 7 ");
        }
        assertTrue(bound);
    }

    @Test
    public void aMessageNotifiesAndOpensTheMessagesOrAPage() {
        pushMessage("新订单", "您推荐的人才已通过筛选", 7);
        Intent open = opened();
        assertEquals(NewMessageActivity.class.getName(), open.getComponent().getClassName());
        // The messages screen is told to refresh when opened from the notification.
        assertTrue(NewMessageActivity.isRefresh);

        // Type 8 opens the message text as a URL in WebviewActivity instead of the messages
        // screen.
        pushMessage("活动", "http://127.0.0.1/news", 8);
        open = opened();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", open.getStringExtra("urlStr"));
    }

    @Test
    public void withTheAppInFrontTheHomePageReloadsItsCounts() throws Exception {
        // Resuming the home page loads the unread counts, seven in the seed.
        Hosts.home().pause().resume(); // back from another screen
        Hosts.waitFor(() -> App.countNum == 7);
        // Set to a wrong value so the wait below shows the server's count was fetched again.
        App.systemNum = 5; // until the server says again
        pushMessage("新订单", "x", 7);
        boolean anim = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            anim |= "anim".equals(sent.getAction());
        }
        assertTrue(anim);
        // After the push, the reloaded counts give one system message and seven in all.
        Hosts.waitFor(() -> App.systemNum == 1 && App.countNum == 7);
        int reloads = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            reloads += "msgUI".equals(sent.getAction()) ? 1 : 0;
        }
        // Exactly one msgUI broadcast, so a single push causes one reload.
        assertEquals(1, reloads);
    }
}
