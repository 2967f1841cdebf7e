/*
 * Tests the talent library tab of the home page against the stub server. openTab1 builds the home
 * page, selects tab 1 and waits for four talents. names reads them from the list, and row builds
 * an adapter view for one talent and rebinds it to another. The tests cover which detail a row
 * opens, the note dialog, the recommend button, a failed refresh, and deleting a talent from the
 * swipe menu or by long press.
 */
package com.jalmenex.hunter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.activity.PositionActivity;
import com.jalmenex.hunter.activity.PrivateResumeDetailActivity;
import com.jalmenex.hunter.activity.PublicResumeDetailActivity;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 1 "我的简历库": hunter's talents, newest first: 吴九, 周八, 李四, 张三.
 */
@RunWith(RobolectricTestRunner.class)
public class MyResumesFragmentTest extends WithServer {

    private ActivityController<HomePageActivity> home;
    /**
     * showTab1 reassigns this every time, so after a new home page is built it points at the new
     * fragment's list.
     */
    private ListView list;

    private void openTab1() throws Exception {
        home = Hosts.home();
        showTab1();
        Hosts.waitFor(() -> names().size() == 4);
    }

    private void showTab1() {
        MyResumesFragment fragment = (MyResumesFragment) Hosts.tab(home.get(), 1);
        list = (ListView) fragment.getView().findViewById(R.id.lv_myresume_database_list);
        assertFalse(fragment.getView().findViewById(R.id.ll_fz).isShown()); // the home page has the title bar
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Non-talent items are skipped, so talent i sits at list position i+1.
            if (list.getItemAtPosition(i) instanceof MyTalentResumeInfo) {
                names.add(((MyTalentResumeInfo) list.getItemAtPosition(i)).getName());
            }
        }
        return names;
    }

    /** The row view of talent `index`, made for `madeFor` first, as a scrolled list recycles it. */
    private View row(int madeFor, int index) {
        // Adding one to the talent index gives the list position, the same numbering that
        // performItemClick uses.
        View made = list.getAdapter().getView(madeFor + 1, null, list);
        return list.getAdapter().getView(index + 1, made, list);
    }

    @Test
    public void rowsOpenTheirDetailAndRecommend() throws Exception {
        openTab1();
        assertEquals("吴九", names().get(0));
        assertEquals("13700000003", ((TextView) row(1, 1).findViewById(R.id.tv_phone)).getText().toString());

        // Which detail opens depends on whether the talent's resume comes from the public pool,
        // and its resume id goes along in the intent.
        list.performItemClick(null, 4, 4); // 张三, a copy of a public resume
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PublicResumeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("resumeId", -1));
        list.performItemClick(null, 2, 2); // 周八, only in hunter's library
        started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PrivateResumeDetailActivity.class.getName(), started.getComponent().getClassName());

        // A view made for the first talent and rebound to the second shows the second's note, so
        // the click follows the latest binding.
        row(0, 1).findViewById(R.id.tv_note).performClick();
        assertEquals("熟人推荐", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Rebinding the other way, the view shows the first talent, who has no contact details, so
        // it refuses. The next call, bound to the second talent, opens the job picker for resume
        // 3.
        row(1, 0).findViewById(R.id.btn_recommend).performClick();
        Hosts.waitForToast("候选人没有联系方式，不可推！");
        row(0, 1).findViewById(R.id.btn_recommend).performClick();
        started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PositionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3L, started.getLongExtra("resumeId", -1));

        Hosts.failedRefreshEnds(list);
    }

    @Test
    public void aTalentIsDeletedFromItsSwipeMenuOrALongPress() throws Exception {
        openTab1();
        // a row view made for 吴九 and now showing 李四 deletes 李四
        row(0, 2).findViewById(R.id.ll_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除人才李四吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming sends the delete. The list then drops the third talent and keeps the others
        // in order.
        dialog.findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("恭喜，删除成功！");
        assertEquals("[吴九, 周八, 张三]", names().toString());

        // a long press asks too, and is consumed so that the row does not also open
        AdapterView.OnItemLongClickListener longPress = list.getOnItemLongClickListener();
        // Returning true is what consumes the press. Position 1 is the first talent.
        assertTrue(longPress.onItemLongClick(list, null, 1, 1));
        assertEquals("确定要删除人才吴九吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // the server forgot 李四 too: a new home page loads three
        home = Robolectric.buildActivity(HomePageActivity.class, home.getIntent()).setup();
        showTab1();
        Hosts.waitFor(() -> names().size() == 3);
        assertEquals("[吴九, 周八, 张三]", names().toString());
    }
}
