/*
 * Shared helpers for the Robolectric tests: they start and stop a StubServer, drive activities
 * through their views, and wait for asynchronous results. The main looper is paused, so any result
 * a test waits for (a started activity, a toast, a log line, a refresh hint) appears only while
 * waitFor idles that looper. The static server field is set by startServer and cleared by
 * stopServer, and lastCode needs it set.
 */
package com.jalmenex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.activity.LoginActivity;
import com.jalmenex.hunter.activity.RecommendActivity;
import com.jalmenex.hunter.utils.UIUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Test helpers: the stub server on the port of the app's server setting, and waiting on the
 * paused main looper until an HTTP answer has been handled.
 */
public class Hosts {

    /**
     * Null between stopServer and the next startServer.
     */
    public static StubServer server;

    /** hunter's profile as the server seeds it, for the screens that take a "userInfo" extra. */
    public static final String HUNTER = "{\"userId\":1,\"male\":18,\"userName\":\"hunter\",\"nickname\":\"猎头小王\","
            + "\"email\":\"hunter@example.com\",\"qq\":\"10001\",\"mobilephone\":\"13800000001\",\"icon\":\"\","
            + "\"functionTag\":\"java,产品\",\"goldShovelCount\":30}";

    /** Starts a freshly seeded server where R.string.server_url points. */
    public static void startServer() throws Exception {
        // The port comes from the app's own setting, so the app reaches this server without
        // changes. A URL with no ":port/" part fails the assertion.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        Matcher m = Pattern.compile(":(\\d+)/").matcher(url);
        assertTrue(url, m.find());
        server = StubServer.start(Integer.parseInt(m.group(1)));
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // Runs UIUtils.hideLoading whether or not a server was running.
        UIUtils.hideLoading();
    }

    /**
     * Idles the main looper until the condition holds (at most 10 s), moving its clock on so that
     * layout passes and delayed messages run too.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Real time bounds the loop, since idleFor moves only the looper's clock. The sleep lets
        // work off the main thread progress between checks.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent waitForStart(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so callers must use this
                // result instead of asking the shadow again.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits until a toast with this text has been shown. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are attached before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown needs the view and all its ancestors visible, and performClick returns true only
        // if a click listener ran. So a hidden or unwired view fails the test.
        assertTrue(view.isShown());
        assertTrue(view.performClick());
    }

    /** Fills the log-in form and taps the log-in button. */
    public static LoginActivity login(String name, String password) {
        LoginActivity activity = launch(LoginActivity.class, null);
        type(activity, R.id.et_username_login, name);
        type(activity, R.id.et_psw_login, password);
        click(activity, R.id.bt_login);
        return activity;
    }

    /** Launches the recommend form, fills its four fields and sends it; waits for the success toast. */
    public static void sendRecommendation(Intent form) throws Exception {
        RecommendActivity recommend = launch(RecommendActivity.class, form);
        for (int id : new int[]{R.id.et_reasons_for_leaving, R.id.et_salary, R.id.et_expected_salary,
                R.id.et_recommended_reason}) {
            type(recommend, id, "合适");
        }
        click(recommend, R.id.btn_ok);
        waitForToast("恭喜，推荐成功！");
    }

    /** Logs hunter in and shows the home page that opens. */
    public static ActivityController<HomePageActivity> home() throws Exception {
        // The login starts the home page later, so its intent is caught and the home page is built
        // from that intent.
        return Robolectric.buildActivity(HomePageActivity.class, waitForStart(login("hunter", "123456"))).setup();
    }

    /** Taps tab i of the home page and returns the fragment it shows. */
    public static Fragment tab(HomePageActivity home, int i) {
        home.fmTabHost.getTabWidget().getChildAt(i).performClick();
        // Idles so the work posted by the tab change has run before the fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are found by the title at index i of homepage_tab_titles, so the tab tags must
        // match those titles.
        return home.getSupportFragmentManager()
                .findFragmentByTag(home.getResources().getStringArray(R.array.homepage_tab_titles)[i]);
    }

    /** Pulls a pull-to-refresh list down past its refresh height and lets it go, as a finger does. */
    public static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        // In XListView the 600 px move becomes (int)(600 / 1.8) = 333 px of header. That is over
        // the 60dp threshold at any density up to 5.5, so the release starts a refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}}) {
            list.onTouchEvent(MotionEvent.obtain(now, now, step[0], 0, step[1], 0));
        }
    }

    /** The line over a pull-to-refresh list: 下拉刷新 when idle, 正在刷新... while it refreshes. */
    public static String refreshHint(ListView list) {
        // Row 0 is the header. Asking the adapter for it returns the header view itself, whose
        // first child is the content and whose first grandchild is the hint.
        ViewGroup header = (ViewGroup) list.getAdapter().getView(0, null, list);
        return ((TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** With the server gone, pulls the list to refresh and waits until the refresh has ended. */
    public static void failedRefreshEnds(final ListView list) throws Exception {
        stopServer();
        pull(list);
        // The hint must change as soon as the list is released, before any answer is handled.
        assertEquals("正在刷新...", refreshHint(list));
        waitFor(() -> "下拉刷新".equals(refreshHint(list)));
    }

    /** The code the SMS SDK stand-in last logged for this phone. */
    public static String smsSdkCode(final String phone) throws Exception {
        final String[] code = new String[1];
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                if (item.msg.startsWith("verification code for +86 " + phone + ": ")) {
                    // The code is the last space-separated word. Later matching lines overwrite
                    // earlier ones, so the newest one wins.
                    code[0] = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** The code in the last SMS the server sent to this phone. */
    public static String lastCode(String phone) {
        // The first run of four or more digits in the message is taken as the code.
        Matcher m = Pattern.compile("\\d{4,}").matcher(server.lastMessage(phone));
        assertTrue(m.find());
        return m.group();
    }
}
