/*
 * Checks the daily check-in screen against the stub server. open() launches the screen for the
 * hunter user and returns once the rule dialog shows loaded data. The test checks in from one
 * screen and expects the score to go from 30 to 35 on a weekday, then a repeat refusal. A second
 * screen, opened before the check-in, must get no points.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Today's check-in. The app and the stub server both go by the real date: on a weekday hunter
 * checks in, on Saturday and Sunday the app says the check-in is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends WithServer {

    private static String alert() {
        // String.valueOf turns a null dialog message into the text "null", so callers compare
        // strings instead of failing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Opens the screen and waits until the week and the rule have arrived. */
    private SignActivity open() throws Exception {
        final SignActivity sign = Hosts.launch(SignActivity.class, new Intent().putExtra("userInfo", Hosts.HUNTER));
        // The rule button is pressed again in every poll round, because a dialog shown before the
        // data arrived would not hold the 5-point text.
        Hosts.waitFor(() -> {
            sign.findViewById(R.id.btn_rule).performClick();
            return alert().contains("每次获得5积分");
        });
        return sign;
    }

    @Test
    public void aWeekdayCheckInEarnsPointsOnce() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        SignActivity sign = open();
        // Opened before any check-in, this screen keeps the unsigned state that the last part of
        // the test uses.
        SignActivity before = open();
        final TextView score = (TextView) sign.findViewById(R.id.tv_score);
        assertEquals("积分：30", score.getText().toString());
        Hosts.click(sign, R.id.btn_sign);
        int week = PreferencesManager.getInstance().getWeek();
        // getWeek is read after the click. Values outside 1 to 5 count as the weekend, where the
        // app only shows an alert and the score stays, so the test ends there.
        if (week < 1 || week > 5) {
            assertEquals("周六日签到功能不开放哦！", alert());
            return;
        }
        Hosts.waitFor(() -> "积分：35".contentEquals(score.getText()));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.rl_award).getVisibility());
        assertEquals("签到成功，获得5积分", ((TextView) sign.findViewById(R.id.tv_award)).getText().toString());
        Hosts.click(sign, R.id.btn_sign);
        assertEquals("您今天已经签到了，无需再次签到！", alert());

        // a screen opened before the check-in asks again: the server refuses, nothing is awarded
        Hosts.click(before, R.id.btn_sign);
        // A refusal gives nothing visible to wait for. The loop gives the request about a second:
        // 20 rounds of 50 ms looper time plus a 50 ms sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(View.GONE, before.findViewById(R.id.rl_award).getVisibility());
        assertEquals("积分：30", ((TextView) before.findViewById(R.id.tv_score)).getText().toString());
    }
}
