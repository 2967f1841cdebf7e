/*
 * Opens the position list for talent 周八 (resume 3) as hunter and checks the expandable adapter.
 * Group 0 holds hunter's two collected jobs and group 1 holds six system jobs. The test then
 * follows a row to its job detail, recommends the talent through RecommendActivity, and checks
 * that the row marks the recommendation, both after the screen resumes and after it is reopened. A
 * second test checks that a recycled row view does not keep state from the row it last showed.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Positions for 周八 (3, java): hunter's collected jobs (产品经理, 高级Java工程师) and the system's
 * java jobs that hunter did not collect.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest extends WithServer {

    @Test
    public void recommendingTheTalentToAPositionMarksItsRow() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        Intent intent = new Intent().putExtra("userId", 1L).putExtra("resumeId", 3L).putExtra("name", "周八");
        // A controller is kept instead of a plain launch so the screen can be paused and resumed
        // later.
        ActivityController<PositionActivity> controller = Robolectric.buildActivity(PositionActivity.class, intent).setup();
        final PositionActivity positions = controller.get();
        final ExpandableListView list = (ExpandableListView) positions.findViewById(R.id.list);
        // The adapter is set only once the positions arrive asynchronously, so every read waits
        // for it first.
        Hosts.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("产品经理", ((PositionRecommendInfo) list.getExpandableListAdapter().getChild(0, 0)).getJobName());
        assertEquals(6, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("Java架构师", ((PositionRecommendInfo) list.getExpandableListAdapter().getChild(1, 0)).getJobName());

        // a row opens its job's detail, for this talent
        list.performItemClick(null, 2, 0);
        Intent job = Hosts.waitForStart(positions);
        assertEquals(JobDetailActivity2.class.getName(), job.getComponent().getClassName());
        assertEquals(1L, job.getLongExtra("jobId", -1));
        assertEquals(3L, job.getLongExtra("resumeId", -1));

        // The recommend button sits inside the child view of row (0,1), so that view is inflated
        // from the adapter and clicked directly.
        View row = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        row.findViewById(R.id.btn_recommend).performClick();
        Intent form = shadowOf(positions).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), form.getComponent().getClassName());
        // Completes and sends the recommendation form that the button opened.
        Hosts.sendRecommendation(form);

        // Cycling through pause and resume is what refreshes the list; after it, row (0,1) must
        // report hasRecommend 1, and its button must answer with a toast instead of opening the
        // form again.
        controller.pause().resume();
        assertEquals(1, ((PositionRecommendInfo) list.getExpandableListAdapter().getChild(0, 1)).getHasRecommend());
        list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.btn_recommend).performClick();
        Hosts.waitForToast("人才已经推荐过此职位");

        // reopened, the row reads the state of the talent's order for that job
        final ExpandableListView again = (ExpandableListView) Hosts.launch(PositionActivity.class, intent).findViewById(R.id.list);
        Hosts.waitFor(() -> again.getExpandableListAdapter() != null);
        View recommended = again.getExpandableListAdapter().getChildView(0, 1, false, null, again);
        assertEquals("高级Java工程师：已推荐", ((TextView) recommended.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aReusedRowShowsItsOwnCompanyAndCity() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        PositionActivity positions = Hosts.launch(PositionActivity.class,
                new Intent().putExtra("userId", 1L).putExtra("resumeId", 3L).putExtra("name", "周八"));
        final ExpandableListView list = (ExpandableListView) positions.findViewById(R.id.list);
        Hosts.waitFor(() -> list.getExpandableListAdapter() != null);
        ((PositionRecommendInfo) list.getExpandableListAdapter().getChild(1, 0)).setComName("");
        ((PositionRecommendInfo) list.getExpandableListAdapter().getChild(1, 1)).setJobCity("");
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        // Rebinds row (1,1) into the view just filled for (1,0), as a list does when it recycles
        // views; the company hidden for (1,0) must come back, and the address must be emptied
        // instead of keeping the old city.
        list.getExpandableListAdapter().getChildView(1, 1, false, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_company).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
    }
}
