/*
 * Tests the collected-jobs tab of the home page against the stub server. openTab2 builds the home
 * page and selects tab 2, and jobNames reads the list's job items. toggleCollect flips a job's
 * collect state on its detail screen. The tests check that the list follows collecting and
 * uncollecting after the home page resumes, that a reused row shows its own item's company and
 * city, and that a failed refresh keeps the old rows.
 */
package com.jalmenex.hunter.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.model.PositionRecommendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 2 "我的职位": the jobs hunter collected (in the seed: 产品经理, then 高级Java工程师).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPositionFragmentTest extends WithServer {

    /**
     * The controller is kept so a test can pause and resume the home page to make the tab load
     * again.
     */
    private ActivityController<HomePageActivity> home;
    private MyPositionFragment fragment;

    private void openTab2() throws Exception {
        home = Hosts.home();
        fragment = (MyPositionFragment) Hosts.tab(home.get(), 2);
    }

    private List<String> jobNames() {
        List<String> names = new ArrayList<String>();
        ListView lv = (ListView) fragment.getView().findViewById(R.id.lv_collect_fragment);
        for (int i = 0; i < lv.getCount(); i++) {
            // Items that are not PositionRecommendInfo are skipped, so list positions run one
            // ahead of job indexes: the first job is at position 1.
            if (lv.getItemAtPosition(i) instanceof PositionRecommendInfo) {
                names.add(((PositionRecommendInfo) lv.getItemAtPosition(i)).getJobName());
            }
        }
        return names;
    }

    /** Opens the job's detail and taps 收藏/已收藏 until the button reads `after`. */
    private void toggleCollect(Intent detail, String before, String after) throws Exception {
        final JobDetailActivity2 job = Hosts.launch(JobDetailActivity2.class, detail);
        final Button collect = (Button) job.findViewById(R.id.btn_collect_position);
        // the layout's own text may already read `before`: wait for the job to load
        Hosts.waitFor(() -> job.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && before.contentEquals(collect.getText()));
        collect.performClick();
        Hosts.waitFor(() -> after.contentEquals(collect.getText()));
    }

    @Test
    public void collectedJobsShowAndAGivenBackJobIsDropped() throws Exception {
        openTab2();
        Hosts.waitFor(() -> jobNames().size() == 2);
        assertEquals("产品经理", jobNames().get(0));

        ListView lv = (ListView) fragment.getView().findViewById(R.id.lv_collect_fragment);
        // Position 1 is the first job, and its detail intent carries job id 2.
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(2L, detail.getLongExtra("jobId", -1));
        toggleCollect(detail, "已收藏", "收藏");
        // After pause and resume the tab fetches again, so the count only drops if the server
        // dropped the job.
        home.pause().resume();
        Hosts.waitFor(() -> jobNames().size() == 1);
        assertEquals("高级Java工程师", jobNames().get(0));

        // a job collected on its detail screen shows on the next visit
        Intent other = new Intent(home.get(), JobDetailActivity2.class).putExtra("jobId", 4L).putExtra("state", 0);
        // Job 4 starts uncollected. After collecting it, it comes first in the reloaded list,
        // ahead of the remaining job.
        toggleCollect(other, "收藏", "已收藏");
        home.pause().resume();
        Hosts.waitFor(() -> jobNames().size() == 2);
        assertEquals("Java开发工程师", jobNames().get(0));
    }

    @Test
    public void aReusedRowShowsItsOwnCompanyAndCity() throws Exception {
        openTab2();
        Hosts.waitFor(() -> jobNames().size() == 2);
        ListView lv = (ListView) fragment.getView().findViewById(R.id.lv_collect_fragment);
        PositionRecommendInfo second = (PositionRecommendInfo) lv.getItemAtPosition(2);
        // The padded company name and empty city check that the name is trimmed and that an empty
        // city blanks the text instead of keeping the earlier row's.
        second.setComName("      星辰科技      ");
        second.setJobCity("");
        // A row made for position 1 and rebound to position 2 acts like a scrolled list reusing
        // views, so any text left from the first job would show here.
        View row = lv.getAdapter().getView(1, null, lv);
        lv.getAdapter().getView(2, row, lv);
        assertEquals("星辰科技", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aFailedLoadStopsWithAToast() throws Exception {
        openTab2();
        Hosts.waitFor(() -> jobNames().size() == 2);
        // With the server stopped the refresh must fail. The toast and the unchanged count show
        // the old rows stay.
        Hosts.stopServer();
        fragment.onRefresh();
        Hosts.waitForToast("访问失败，请重试！");
        assertEquals(2, jobNames().size());
    }
}
