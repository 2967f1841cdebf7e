/*
 * Tests the talent picker reached from a job's detail screen. openForJob4 logs in, waits for job
 * 4's detail to load, presses its recommend button and builds the picker from the intent that
 * started. It keeps the controller so the list can be reloaded later by pause and resume. Group 0
 * of the expandable list holds hunter's own talents and group 1 the public pool's matches. The
 * helpers read a child's model or build a child view straight from the adapter.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Picking talents for job 4 (Java开发工程师, java) from its detail: hunter's own talents (吴九, 周八,
 * 李四, 张三) and the public pool's java talents (张三, 王五).
 */
@RunWith(RobolectricTestRunner.class)
public class TalentDatabaseActivityTest extends WithServer {

    /**
     * This is a controller rather than an activity so the second test can pause and resume it,
     * which reloads the list after a recommendation.
     */
    private ActivityController<TalentDatabaseActivity> database;
    private ExpandableListView list;

    private void openForJob4() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        JobDetailActivity2 detail = Hosts.launch(JobDetailActivity2.class,
                new Intent().putExtra("jobId", 4L).putExtra("state", 0));
        final Button recommend = (Button) detail.findViewById(R.id.btn_recommend_talent);
        // The button is pressed only once the content shows, since before that the job's data has
        // not arrived.
        Hosts.waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        recommend.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(TalentDatabaseActivity.class.getName(), started.getComponent().getClassName());
        database = Robolectric.buildActivity(TalentDatabaseActivity.class, started).setup();
        list = (ExpandableListView) database.get().findViewById(R.id.list);
        // The adapter is only set after the talent lists arrive, so a null adapter means loading
        // is still under way.
        Hosts.waitFor(() -> list.getExpandableListAdapter() != null);
    }

    private MyTalentResumeInfo talent(int group, int child) {
        return (MyTalentResumeInfo) list.getExpandableListAdapter().getChild(group, child);
    }

    private View row(int group, int child) {
        // Passing no view to reuse builds a fresh row, bound to this child alone, so its buttons
        // act on that child.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void bothGroupsShowAndARowOpensItsDetailOnce() throws Exception {
        openForJob4();
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("吴九", talent(0, 0).getName());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("王五", talent(1, 1).getName());

        // 周八 has no public resume: the private detail
        list.performItemClick(null, 2, 0);
        Intent opened = Hosts.waitForStart(database.get());
        assertEquals(PrivateResumeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3L, opened.getLongExtra("resumeId", -1));
        // redraws (group 0 closed and opened again) open nothing again
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertNull(shadowOf(database.get()).getNextStartedActivity());

        // with group 0 closed, 王五 of the public pool opens the public detail
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 3, 0);
        opened = Hosts.waitForStart(database.get());
        assertEquals(PublicResumeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(103L, opened.getLongExtra("resumeId", -1));

        // 周八's note
        row(0, 1).findViewById(R.id.tv_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("熟人推荐", ((TextView) note.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void recommendingATalentMarksItsRowAndIsRefusedTwice() throws Exception {
        openForJob4();
        // The first own talent has no contact details, so recommending stops at the toast and no
        // form opens.
        row(0, 0).findViewById(R.id.btn_recommend).performClick();
        Hosts.waitForToast("人才没有联系方式，不可推。");

        row(0, 1).findViewById(R.id.btn_recommend).performClick();
        Intent form = shadowOf(database.get()).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3L, form.getLongExtra("resumeId", -1));

        RecommendActivity recommend = Hosts.launch(RecommendActivity.class, form);
        Hosts.click(recommend, R.id.btn_ok);
        // The form reports only the first empty field in its order. After the second click, the
        // leaving reason and salary are filled, so the error moves to expected salary and the
        // recommendation reason has none yet.
        assertEquals("请填写离职原因！", ((EditText) recommend.findViewById(R.id.et_reasons_for_leaving)).getError());
        Hosts.type(recommend, R.id.et_reasons_for_leaving, "想换城市");
        Hosts.type(recommend, R.id.et_salary, "年薪30万");
        Hosts.click(recommend, R.id.btn_ok);
        assertEquals("请填写期望薪资！", ((EditText) recommend.findViewById(R.id.et_expected_salary)).getError());
        assertNull(((EditText) recommend.findViewById(R.id.et_recommended_reason)).getError());
        Hosts.type(recommend, R.id.et_expected_salary, "年薪35万");
        Hosts.type(recommend, R.id.et_recommended_reason, "物流系统经验");
        Hosts.click(recommend, R.id.btn_ok);
        Hosts.waitForToast("恭喜，推荐成功！");
        assertTrue(recommend.isFinishing());

        // Pausing and resuming the kept controller makes the picker fetch again, so
        // getHasRecommend reflects data loaded after the recommendation.
        database.pause().resume();
        assertEquals(1, talent(0, 1).getHasRecommend());
        row(0, 1).findViewById(R.id.btn_recommend).performClick();
        Hosts.waitForToast("人才已经推荐过此职位");

        // the server keeps it: the job's detail for 周八 shows it recommended, and a second form is refused
        JobDetailActivity2 detail = Hosts.launch(JobDetailActivity2.class, new Intent().putExtra("jobId", 4L)
                .putExtra("resumeId", 3L).putExtra("state", 1));
        final Button button = (Button) detail.findViewById(R.id.btn_recommend_talent);
        Hosts.waitFor(() -> "已推荐".contentEquals(button.getText()));
        // The same form intent is reused with every field filled. The earlier recommendation is
        // then the only ground for refusal, and the form stays open.
        RecommendActivity again = Hosts.launch(RecommendActivity.class, form);
        for (int id : new int[]{R.id.et_reasons_for_leaving, R.id.et_salary, R.id.et_expected_salary, R.id.et_recommended_reason}) {
            Hosts.type(again, id, "x");
        }
        Hosts.click(again, R.id.btn_ok);
        Hosts.waitForToast("人才已经推荐过此职位");
        assertTrue(!again.isFinishing());
    }
}
