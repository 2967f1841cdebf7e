/*
 * Drives the two recommendation screens against the test server: one lists the positions for a
 * talent, the other lists the talents for a position. Each screen shows an expandable list whose
 * group 1 holds the rows named by the intent's JSON id list. Each test logs in and builds the
 * activity with those ids, then waits until the adapter exists and checks the rows. It then taps a
 * row's recommend button and submits the form that the click started, through recommend. Finally
 * it pauses and resumes the activity and expects that row's recommended flag to read 1.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens of messages 9 and 10: jobs 1 and 2 for talent 张三 (1), talents 1 and 2 for job 1;
 * 张三 is already recommended to job 1 (order 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class JobByResumeActivityTest extends WithServer {

    /** Fills and sends the recommend form that `from` started. */
    private static void recommend(android.app.Activity from) throws Exception {
        // getNextStartedActivity pops the latest start recorded for that activity, so this must
        // run right after the click that opened the form.
        Intent form = shadowOf(from).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), form.getComponent().getClassName());
        Hosts.sendRecommendation(form);
    }

    @Test
    public void positionsForATalentAreRecommendable() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        ActivityController<JobByResumeActivity> controller = Robolectric.buildActivity(JobByResumeActivity.class,
                new Intent().putExtra("resumeId", 1L).putExtra("jobIds", "[1,2]")).setup();
        final ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.list);
        // The adapter is set only once the server has answered, so every lookup below waits on it.
        Hosts.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("张三", ((TextView) controller.get().findViewById(R.id.tv_name)).getText().toString());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 1 holds the two positions from the id list [1,2]. The first is already recommended
        // (flag 1), so the test recommends the second.
        assertEquals(2, adapter.getChildrenCount(1));
        PositionRecommendInfo first = (PositionRecommendInfo) adapter.getChild(1, 0);
        assertEquals("高级Java工程师", first.getJobName());
        assertEquals(1, first.getHasRecommend());

        // getChildView inflates a row bound to child (1,1), so its button acts on that position
        // without any scrolling.
        View second = adapter.getChildView(1, 1, false, null, list);
        second.findViewById(R.id.btn_recommend).performClick();
        recommend(controller.get());
        // After the pause and resume, the same adapter must report child (1,1) as recommended,
        // which the assertion below reads.
        controller.pause().resume();
        assertEquals(1, ((PositionRecommendInfo) adapter.getChild(1, 1)).getHasRecommend());
    }

    @Test
    public void talentsForAJobAreRecommendable() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        ActivityController<ResumeByJobActivity> controller = Robolectric.buildActivity(ResumeByJobActivity.class,
                new Intent().putExtra("jobId", 1L).putExtra("resumeIds", "[1,2]")).setup();
        final ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.list);
        Hosts.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("高级Java工程师", ((TextView) controller.get().findViewById(R.id.tv_job_name)).getText().toString());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 has four children and group 1 has the two talents from [1,2]. The first of these
        // is recommended and the second is not, so the second is the one recommended below.
        assertEquals(4, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
        assertEquals(1, ((MyTalentResumeInfo) adapter.getChild(1, 0)).getHasRecommend());
        MyTalentResumeInfo li = (MyTalentResumeInfo) adapter.getChild(1, 1);
        assertEquals("李四", li.getName());
        assertEquals(0, li.getHasRecommend());

        adapter.getChildView(1, 1, false, null, list).findViewById(R.id.btn_recommend).performClick();
        recommend(controller.get());
        controller.pause().resume();
        assertEquals(1, ((MyTalentResumeInfo) adapter.getChild(1, 1)).getHasRecommend());
    }
}
