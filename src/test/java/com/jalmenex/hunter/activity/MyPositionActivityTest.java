/*
 * Opens the list of collected jobs after login and waits until its two jobs are shown. Tapping the
 * second one must start JobDetailActivity2 for job 1.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPositionActivityTest extends WithServer {

    @Test
    public void theOlderListOfCollectedJobsOpensAJob() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        MyPositionActivity positions = Hosts.launch(MyPositionActivity.class, null);
        final ListView list = (ListView) positions.findViewById(R.id.lv_collect_fragment);
        // The count is the two jobs plus two extra rows, which is why the first job sits at
        // position 1 and the second at 2.
        Hosts.waitFor(() -> list.getAdapter() != null && list.getCount() == 2 + 2);
        assertEquals("产品经理", ((PositionRecommendInfo) list.getItemAtPosition(1)).getJobName());
        // Position 2 is the second collected job, whose id is 1.
        list.performItemClick(null, 2, 2);
        Intent job = shadowOf(positions).getNextStartedActivity();
        assertEquals(JobDetailActivity2.class.getName(), job.getComponent().getClassName());
        assertEquals(1L, job.getLongExtra("jobId", -1));
    }
}
