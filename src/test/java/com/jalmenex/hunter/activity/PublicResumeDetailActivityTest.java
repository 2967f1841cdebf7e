/*
 * Opens the public-pool resume 王五 (103) as the talent list of job 4 does. It checks how the
 * sections and tags fill in, and how collecting creates a stored copy (resume 106) that reopens
 * for the same job. It also checks that viewing the contact costs points: hunter has enough and is
 * left with 15, while lily is refused. The helper open logs in as the given user and waits for the
 * content to load, so each test starts on a fully shown resume.
 */
package com.jalmenex.hunter.activity;

import static com.jalmenex.hunter.Hosts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.niceapp.lib.tagview.widget.TagListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 王五 (103) of the public pool, as the talent list of job 4 opens it: not stored, contact unseen.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicResumeDetailActivityTest extends WithServer {

    private PublicResumeDetailActivity open(String user, String password) throws Exception {
        Hosts.waitForStart(Hosts.login(user, password));
        // sourceType 2 marks the resume as coming from the public pool; the job id, job name,
        // company and isDetailState are the context that a stored copy must keep.
        Intent intent = new Intent().putExtra("sourceType", 2).putExtra("resumeId", 103L).putExtra("privateResumeId", 103L)
                .putExtra("state", 1).putExtra("sendResume", 2).putExtra("jobId", 4L).putExtra("jobName", "Java开发工程师")
                .putExtra("comName", "蓝海网络").putExtra("isDetailState", 4);
        final PublicResumeDetailActivity detail = Hosts.launch(PublicResumeDetailActivity.class, intent);
        Hosts.waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void theResumeFillsItsSectionsAndTags() throws Exception {
        PublicResumeDetailActivity detail = open("hunter", "123456");
        assertEquals("王五", text(detail, R.id.tv_name));
        assertEquals("期望薪资：18k-25k", text(detail, R.id.tv_expected_salary));
        // The skill tag view holds one child per tag, two for this resume.
        assertEquals(2, ((TagListView) detail.findViewById(R.id.tv_resume_skill)).getChildCount());
        // Contact details and the communication record stay hidden until the contact has been paid
        // for and the resume is stored.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_contact_information).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_communication_record).getVisibility());

        ListView work = (ListView) detail.findViewById(R.id.lv_resume_work_experience);
        ListView education = (ListView) detail.findViewById(R.id.lv_resume_degree_experience);
        assertEquals(View.VISIBLE, work.getVisibility());
        assertEquals(1, work.getAdapter().getCount());
        assertEquals(View.GONE, education.getVisibility());
        // Each toggle flips its section: work starts open with one entry and closes, while
        // education starts closed and opens.
        Hosts.click(detail, R.id.btn_open_close_work);
        Hosts.click(detail, R.id.btn_open_close_degree);
        assertEquals(View.GONE, work.getVisibility());
        assertEquals(View.VISIBLE, education.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_evaluation).getVisibility());
        Hosts.click(detail, R.id.btn_open_close_evaluation);
        // With no self-evaluation, the section opens on placeholder text rather than staying
        // empty.
        assertEquals("未填写", text(detail, R.id.tv_evaluation));
    }

    @Test
    public void collectingStoresACopyAndReopensOnItForTheSameJob() throws Exception {
        PublicResumeDetailActivity detail = open("hunter", "123456");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_collect).getVisibility());
        // Cleared first, so the assertion below proves that collecting set the flag for the talent
        // list to refresh.
        App.isRefreshTalent = false;
        Hosts.click(detail, R.id.btn_collect);
        // Collecting replaces this screen with the stored copy, so the detail finishes and starts
        // a new one.
        Intent copy = Hosts.waitForStart(detail);
        Hosts.waitForToast("收藏成功！");
        assertTrue(detail.isFinishing());
        assertTrue(App.isRefreshTalent);
        // The copy opens as a stored resume (sourceType 1) with its own id 106, and keeps job 4
        // and the detail state.
        assertEquals(1, copy.getIntExtra("sourceType", -1));
        assertEquals(106L, copy.getLongExtra("resumeId", -1));
        assertEquals(4L, copy.getLongExtra("jobId", -1));
        assertEquals(4, copy.getIntExtra("isDetailState", -1));

        final PublicResumeDetailActivity stored = Hosts.launch(PublicResumeDetailActivity.class, copy);
        Hosts.waitFor(() -> stored.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("王五", text(stored, R.id.tv_name));
        // A stored copy can no longer be collected and has no notes yet.
        assertEquals(View.GONE, stored.findViewById(R.id.btn_collect).getVisibility());
        assertEquals(View.VISIBLE, stored.findViewById(R.id.tv_no_record).getVisibility());
        // its contact is still unseen, so it cannot be recommended yet
        Hosts.click(stored, R.id.btn_recommend);
        Hosts.waitForToast("候选人没有联系方式，不可推！");
    }

    @Test
    public void seeingTheContactCostsPointsAndIsRefusedWithoutThem() throws Exception {
        PublicResumeDetailActivity detail = open("hunter", "123456");
        Hosts.click(detail, R.id.btn_contact_information);
        // Confirms the point-cost dialog through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hosts.waitForToast("查看成功，剩余15积分");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_contact_information).getVisibility());
        assertEquals("13700000103", text(detail, R.id.tv_phone));
        // A second request for a contact already seen is answered without charging again.
        Hosts.click(detail, R.id.btn_contact_information);
        Hosts.waitForToast("该简历已经看过联系方式了！");

        // with the contact seen, recommending to job 4 opens the form for it
        Hosts.click(detail, R.id.btn_collect);
        Intent copy = Hosts.waitForStart(detail);
        PublicResumeDetailActivity stored = Hosts.launch(PublicResumeDetailActivity.class, copy);
        Hosts.waitFor(() -> stored.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        Hosts.click(stored, R.id.btn_recommend);
        Intent form = shadowOf(stored).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(4L, form.getLongExtra("jobId", -1));

        // The same resume opened as lily, whose points do not cover the contact, so the contact
        // section stays hidden.
        PublicResumeDetailActivity poor = open("lily", "654321");
        Hosts.click(poor, R.id.btn_contact_information);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hosts.waitForToast("积分不足，无法查看联系方式");
        assertEquals(View.GONE, poor.findViewById(R.id.ll_contact_information).getVisibility());
    }
}
