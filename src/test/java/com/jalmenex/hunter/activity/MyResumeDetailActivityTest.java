/*
 * Covers the resume detail screen in three ways. Opened by resume id, it shows work and project
 * history and starts the position picker. Opened from the resume library list, it adds a missing
 * phone through a dialog. Opened with job extras, it collects the talent and recommends it to job
 * 4 through a reason dialog. The open helper launches the screen and waits until the name field is
 * filled, so every check runs after the detail has loaded.
 */
package com.jalmenex.hunter.activity;

import static com.jalmenex.hunter.Hosts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older resume detail, from the older library (MyResumesActivity) or with its recommend mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MyResumeDetailActivityTest extends WithServer {

    private MyResumeDetailActivity open(Intent intent) throws Exception {
        final MyResumeDetailActivity detail = Hosts.launch(MyResumeDetailActivity.class, intent);
        // A non-empty name shows that the server's detail has been bound; the other fields are
        // read after it.
        Hosts.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_user_name_resume_detail)).getText().length() > 0);
        return detail;
    }

    @Test
    public void theDetailWithItsWorkAndProjectsAndRecommendToAPosition() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        MyResumeDetailActivity detail = open(new Intent().putExtra("resumeId", 1L));
        assertEquals("张三", text(detail, R.id.tv_user_name_resume_detail));
        assertEquals("恒信银行科技部", text(detail, R.id.tv_current_com_name_resume_detail));
        assertEquals("北京理工大学", text(detail, R.id.tv_school_name_resume_detail));
        Hosts.click(detail, R.id.tv_project_experience);
        LinearLayout work = (LinearLayout) detail.findViewById(R.id.ll_work_experience_root);
        // After the project tab is tapped, the work root must hold at least two views, and the
        // first must carry the project named below.
        assertTrue(work.getChildCount() >= 2);
        // the 2021-2022 project belongs to the job held since 2019-07
        View current = work.getChildAt(0);
        assertEquals("项目1: 支付清算平台", text(current, R.id.tv_project_name_com_experience));

        Hosts.click(detail, R.id.btn_recommend);
        // Opened with only a resume id, the recommend button starts PositionActivity with the same
        // id instead of opening a dialog.
        Intent positions = shadowOf(detail).getNextStartedActivity();
        assertEquals(PositionActivity.class.getName(), positions.getComponent().getClassName());
        assertEquals(1L, positions.getLongExtra("resumeId", -1));
    }

    @Test
    public void aPhoneAddedHereShowsInTheLibrary() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        final MyResumesActivity library = Hosts.launch(MyResumesActivity.class, null);
        final ListView list = (ListView) library.findViewById(R.id.lv_myresume_database_list);
        // Four resumes plus two extra rows; position 1 is the first resume, which has no phone.
        Hosts.waitFor(() -> list.getCount() == 4 + 2);
        list.performItemClick(null, 1, 1); // 吴九, no phone
        MyResumeDetailActivity detail = open(shadowOf(library).getNextStartedActivity());
        // The add button shows only while the phone is missing and must hide once one is saved.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_add).getVisibility());
        Hosts.click(detail, R.id.btn_add);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700000004");
        add.findViewById(R.id.btn_qd).performClick();
        Hosts.waitFor(() -> "13700000004".equals(text(detail, R.id.tv_phone_num_resume_detail)));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add).getVisibility());

        // onResume is called by hand so the library shows the phone set on the detail screen; row
        // 1 is the same resume.
        library.onResume();
        assertEquals("13700000004", ((MyTalentResumeInfo) list.getItemAtPosition(1)).getTelephone());
        // the server keeps it
        MyResumeDetailActivity again = open(new Intent().putExtra("resumeId", 4L));
        assertEquals("13700000004", text(again, R.id.tv_phone_num_resume_detail));
    }

    @Test
    public void inRecommendModeItRecommendsToTheJobAndCollects() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        // With these job extras the recommend button opens a reason dialog for job 4 instead of
        // starting the position picker, as the first test saw.
        MyResumeDetailActivity detail = open(new Intent().putExtra("resumeId", 3L).putExtra("isRecommend", 0)
                .putExtra("name", "周八").putExtra("comName", "蓝海网络").putExtra("jobName", "Java开发工程师")
                .putExtra("jobId", 4L).putExtra("position", 0).putExtra("isTuijian", true));
        assertEquals("收 藏", text(detail, R.id.btn_collect));
        Hosts.click(detail, R.id.btn_collect);
        // The button label changes to the collected text only after the server has answered.
        Hosts.waitFor(() -> "已收藏".equals(text(detail, R.id.btn_collect)));

        Hosts.click(detail, R.id.btn_recommend);
        Dialog recommend = ShadowDialog.getLatestDialog();
        ((EditText) recommend.findViewById(R.id.et_reason)).setText("物流系统经验");
        recommend.findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("恭喜，推荐成功！");
        // A successful recommendation sets the static isRefresh flag of TalentDatabaseActivity.
        assertTrue(TalentDatabaseActivity.isRefresh);
        // the order is the server's: a second one is refused
        Hosts.click(detail, R.id.btn_recommend);
        // The second dialog is confirmed without typing a reason, and the answer is the duplicate
        // message.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("人才已经推荐过此职位");
    }
}
