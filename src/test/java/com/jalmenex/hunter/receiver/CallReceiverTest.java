/*
 * Hands CallReceiver an incoming video call while no chat session is logged in. The receiver must
 * drop the call without writing anything under its log tag.
 */
package com.jalmenex.hunter.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    @Test
    public void aCallWithoutAChatLoginIsDropped() {
        new CallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("from", "lily").putExtra("type", "video"));
        assertTrue(ShadowLog.getLogsForTag("CallReceiver").isEmpty());
    }
}
