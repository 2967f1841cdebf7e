/*
 * Exercises the grab-order tab 0 of the home page against the seeded server for hunter, whose tags
 * are java and 产品. The tests cover paging, sorting by time or bounty, the per-company view with
 * tag chips that open a company's job detail, and collecting a job and giving it back. They also
 * cover changing the tags through LabelActivity and the empty view shown when no tags are set.
 * Each test reads the job list through jobNames, which keeps only OrderInfo rows.
 * PublicPositionFragment.sort is static, so it is reset before each test.
 */
package com.jalmenex.hunter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.activity.HomePageActivity;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.activity.JobDetailActivity3;
import com.jalmenex.hunter.activity.LabelActivity;
import com.jalmenex.hunter.model.GrabsingleInfo;
import com.jalmenex.hunter.model.OrderInfo;
import com.niceapp.lib.tagview.widget.TagListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 "抢单" as the home page shows it to the seed user hunter (tags java and 产品).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicPositionFragmentTest extends WithServer {

    /**
     * Set by openTab0 or directly by the last test; the helpers below read the fragment's views
     * through these fields.
     */
    private ActivityController<HomePageActivity> home;
    private PublicPositionFragment fragment;

    /**
     * Resetting before every test keeps a bounty sort left by one test from reordering the next
     * test's first page.
     */
    @Before
    public void sortByTime() {
        PublicPositionFragment.sort = "0"; // the sort choice is static and outlives a test
    }

    /** Logs in and shows tab 0 once its job list has loaded (at least `rows` rows). */
    private void openTab0(int rows) throws Exception {
        home = Hosts.home();
        fragment = (PublicPositionFragment) Hosts.tab(home.get(), 0);
        waitForJobs(rows);
    }

    private ListView list(int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    /**
     * Only OrderInfo items count, so header or footer rows the list adds never show up as job
     * names.
     */
    private List<String> jobNames() {
        List<String> names = new ArrayList<String>();
        ListView lv = list(R.id.lv_grabsingle_fragment);
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof OrderInfo) {
                names.add(((OrderInfo) lv.getItemAtPosition(i)).getJobName());
            }
        }
        return names;
    }

    /**
     * After enough rows appear, the test waits 300 ms and drains the main looper. A late second
     * response for the same page would then land before the size checks, which keeps a double
     * first page from slipping through.
     */
    private void waitForJobs(final int rows) throws Exception {
        Hosts.waitFor(() -> jobNames().size() >= rows);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendedJobsArePagedAndSortedByTimeOrBounty() throws Exception {
        openTab0(10);
        // the first page shows once, although onResume and the user info both ask for page 1
        assertEquals(10, jobNames().size());
        assertEquals("高级Java工程师", jobNames().get(0));
        assertTrue(jobNames().contains("产品经理"));
        // UI设计师 exists on the server but matches neither of hunter's tags, so it never appears
        // here.
        assertTrue(!jobNames().contains("UI设计师"));

        // Page 2 holds only two more jobs, giving 12 rows, with 初级Java工程师 last.
        fragment.onLoadMore();
        waitForJobs(12);
        assertEquals(12, jobNames().size());
        assertEquals("初级Java工程师", jobNames().get(11));

        fragment.getView().findViewById(R.id.btn_paixu).performClick();
        // The sort menu is a popup window, reached through the application shadow's latest popup
        // instead of the fragment's view tree.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_listview);
        assertEquals("赏金", menu.getItemAtPosition(1));
        // Choosing 赏金 (bounty) reloads from page 1, so the list is back to 10 rows with the
        // highest bounty first.
        menu.performItemClick(null, 1, 1);
        Hosts.waitFor(() -> "Java技术专家".equals(jobNames().get(0)));
        assertEquals(10, jobNames().size());
        assertEquals("产品总监", jobNames().get(1));

        // a reused row shows no company or city that its job lacks
        ListView lv = list(R.id.lv_grabsingle_fragment);
        ((OrderInfo) lv.getItemAtPosition(2)).setComName("");
        ((OrderInfo) lv.getItemAtPosition(2)).setJobCity("");
        // Row 1 is built first, then reused for position 2, whose company and city were blanked.
        // The view must be cleared rather than keep row 1's text.
        View row = lv.getAdapter().getView(1, null, lv);
        lv.getAdapter().getView(2, row, lv);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_company_name_job_item)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_adress)).getText().toString());
    }

    @Test
    public void companiesListTheirJobsAsTagsThatOpenTheCompanysJobs() throws Exception {
        openTab0(10);
        // ll_all switches the tab to the per-company list, shown in rl_all.
        fragment.getView().findViewById(R.id.ll_all).performClick();
        final ListView companies = list(R.id.lv_grabsingle_company_fragment);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_all).getVisibility());
        // Four companies plus two non-company rows; the first company is at position 1.
        Hosts.waitFor(() -> companies.getCount() == 4 + 2);
        GrabsingleInfo first = (GrabsingleInfo) companies.getItemAtPosition(1);
        assertEquals("星辰科技", first.getComName());

        View row = companies.getAdapter().getView(1, null, companies);
        TagListView tags = (TagListView) row.findViewById(R.id.tagview);
        // Each company row draws one chip per job in its jobMap, so the chip count must equal the
        // map size.
        assertEquals(first.getJobMap().size(), tags.getChildCount());
        assertEquals("高级产品经理", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(JobDetailActivity3.class.getName(), detail.getComponent().getClassName());
        // The second chip is 高级产品经理, which is job 5 on the server.
        assertEquals(5L, detail.getLongExtra("jobId", -1));

        // the company's page: the tapped job's detail, and its other jobs to move to
        JobDetailActivity3 jobs = Hosts.launch(JobDetailActivity3.class, detail);
        final TextView name = (TextView) jobs.findViewById(R.id.tv_job_name);
        Hosts.waitFor(() -> "高级产品经理".contentEquals(name.getText()));
        assertEquals("星辰科技", ((TextView) jobs.findViewById(R.id.tv_name_company_job_detail)).getText().toString());
        // The switcher of the company's other jobs is the first child of ll_content. Its first
        // child holds the job labels, and the third label is Java技术专家.
        View switcher = ((android.view.ViewGroup) jobs.findViewById(R.id.ll_content)).getChildAt(0);
        TextView third = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) switcher).getChildAt(0)).getChildAt(2);
        assertEquals("Java技术专家", third.getText().toString());
        third.performClick();
        Intent next = shadowOf(jobs).getNextStartedActivity();
        assertEquals(8L, next.getLongExtra("jobId", -1));
        // Moving to another job restarts the detail with that job's id and its index in the
        // switcher, and finishes the current screen.
        assertEquals(2, next.getIntExtra("index", -1));
        assertTrue(jobs.isFinishing());

        // with the server gone, both lists end a refresh
        Hosts.failedRefreshEnds(list(R.id.lv_grabsingle_fragment));
        Hosts.failedRefreshEnds(companies);
    }

    @Test
    public void jobDetailCollectsAJobAndGivesItBack() throws Exception {
        openTab0(10);
        ListView jobs = list(R.id.lv_grabsingle_fragment);
        // The row at position 4 is job 4, which the item click opens in JobDetailActivity2.
        jobs.performItemClick(null, 4, 4);
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(JobDetailActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(4L, started.getLongExtra("jobId", -1));

        final JobDetailActivity2 detail = Hosts.launch(JobDetailActivity2.class, started);
        final Button collect = (Button) detail.findViewById(R.id.btn_collect_position);
        // the layout's own text reads 收藏 too: wait for the job to load
        Hosts.waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && "收藏".contentEquals(collect.getText()));
        assertEquals("Java开发工程师", ((TextView) detail.findViewById(R.id.tv_job_name)).getText().toString());
        // Cleared first so the assertion below proves the collect action set it.
        App.isRefreshPosition = false;
        collect.performClick();
        Hosts.waitFor(() -> "已收藏".contentEquals(collect.getText()));
        assertTrue(App.isRefreshPosition);

        // the server keeps it: a new detail screen starts collected, and giving it back sticks too
        JobDetailActivity2 again = Hosts.launch(JobDetailActivity2.class, started);
        final Button collect2 = (Button) again.findViewById(R.id.btn_collect_position);
        Hosts.waitFor(() -> "已收藏".contentEquals(collect2.getText()));
        assertEquals("已参与猎头：1人", ((TextView) again.findViewById(R.id.tv_order_count)).getText().toString());
        collect2.performClick();
        Hosts.waitFor(() -> "收藏".contentEquals(collect2.getText()));
        // Giving a job back sets this static flag, which MyPositionFragment reads.
        assertTrue(MyPositionFragment.isDelect);
        // A third screen that starts uncollected shows the removal also reached the server.
        final JobDetailActivity2 third = Hosts.launch(JobDetailActivity2.class, started);
        final Button collect3 = (Button) third.findViewById(R.id.btn_collect_position);
        Hosts.waitFor(() -> third.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && "收藏".contentEquals(collect3.getText()));
    }

    @Test
    public void newTagsFromTheFilterButtonReloadTheJobs() throws Exception {
        openTab0(10);
        fragment.getView().findViewById(R.id.btn_shaixuan).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), started.getComponent().getClassName());

        LabelActivity label = Hosts.launch(LabelActivity.class, started);
        TextView count = (TextView) label.findViewById(R.id.tv_check_count);
        assertEquals("已选择2个职位方向", count.getText().toString());
        android.view.ViewGroup chips = (android.view.ViewGroup) label.findViewById(R.id.tagview);
        chips.getChildAt(1).performClick(); // java off
        chips.getChildAt(19).performClick(); // UI on
        assertEquals("UI", ((TextView) chips.getChildAt(19)).getText().toString());
        // One tag off and one on leaves the count at two.
        assertEquals("已选择2个职位方向", count.getText().toString());
        Hosts.click(label, R.id.tv_ok);
        Hosts.waitForToast("设置成功");
        assertTrue(label.isFinishing());
        // The chosen tags are stored comma-joined in the preferences, in the order shown.
        assertEquals("产品,UI", PreferencesManager.getInstance().getFunctionTag());

        // The resume makes tab 0 reload with the new tags, so UI jobs appear and the java ones go
        // away.
        home.pause().resume();
        Hosts.waitFor(() -> jobNames().contains("UI设计师"));
        // With 产品 and UI, the server has exactly seven jobs, so one page holds them all.
        waitForJobs(7);
        assertEquals(7, jobNames().size());
        assertTrue(!jobNames().contains("高级Java工程师"));
    }

    @Test
    public void noTagsAfterRegistrationGoHomeToTheEmptyView() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        // The user info starts with java and 产品, and isback false marks the screen as reached
        // right after registration.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), LabelActivity.class);
        started.putExtra("userInfo", "{\"userId\":1,\"userName\":\"hunter\",\"male\":18,\"functionTag\":\"java,产品\"}");
        started.putExtra("isback", false);
        LabelActivity label = Hosts.launch(LabelActivity.class, started);
        android.view.ViewGroup chips = (android.view.ViewGroup) label.findViewById(R.id.tagview);
        // Unchecks both tags, leaving none selected.
        chips.getChildAt(1).performClick();
        chips.getChildAt(17).performClick();
        assertEquals("已选择0个职位方向", ((TextView) label.findViewById(R.id.tv_check_count)).getText().toString());
        Hosts.click(label, R.id.tv_ok);
        // Confirming with no tags opens the home page instead of finishing back to it.
        Intent next = Hosts.waitForStart(label);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

        // The home page is built from the intent LabelActivity started, so it sees the same
        // extras.
        home = Robolectric.buildActivity(HomePageActivity.class, next).setup();
        fragment = (PublicPositionFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag(home.get().getResources().getStringArray(R.array.homepage_tab_titles)[0]);
        final Button setLabel = (Button) fragment.getView().findViewById(R.id.btn_setlabel);
        Hosts.waitFor(() -> setLabel.getVisibility() == View.VISIBLE);
        // With no tags the tab shows this prompt, with a space at each end, over the empty image,
        // and loads no jobs.
        assertEquals(" 您还没有偏好，右上角添加偏好！ ", setLabel.getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.img_null).getVisibility());
        assertEquals(0, jobNames().size());
    }
}
