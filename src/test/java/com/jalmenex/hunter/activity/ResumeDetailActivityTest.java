/*
 * Checks the talent list opened for job 4 with the ids "103,104", and the paged
 * ResumeDetailActivity it leads to. The tests cover row recycling, recreation after rotation,
 * collecting into a newly added group, paying points for the contact and an invitation, and
 * changing a talent's groups from MyResumesActivity. The openWangWu helper stores the opened
 * detail in the field detail, so it must run before any test reads that field.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.dialog.GroupDialog;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The talents a message named for job 4 (王五 103, 赵六 104), their paged detail, and groups.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeDetailActivityTest extends WithServer {

    /**
     * Set only by openWangWu; a test that does not call it must not read this field.
     */
    private ResumeDetailActivity detail;

    /** RecommendTalentsActivity for job 4 and "[103,104]", once its two rows have loaded. */
    private RecommendTalentsActivity talents() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        RecommendTalentsActivity talents = Hosts.launch(RecommendTalentsActivity.class,
                new Intent().putExtra("jobId", 4L).putExtra("ids", "103,104"));
        final ListView list = (ListView) talents.findViewById(R.id.lv_talent_list);
        // The count includes two entries besides the two talent rows, which is why the talents sit
        // at positions 1 and 2.
        Hosts.waitFor(() -> list.getCount() == 2 + 2);
        return talents;
    }

    /** The first talent row's detail. */
    private void openWangWu() throws Exception {
        RecommendTalentsActivity talents = talents();
        final ListView list = (ListView) talents.findViewById(R.id.lv_talent_list);
        assertEquals("赵六", ((MyTalentResumeInfo) list.getItemAtPosition(2)).getName());
        View row = list.getAdapter().getView(2, null, list);
        // A talent row hides its context block and shows the talent block.
        assertEquals(View.GONE, row.findViewById(R.id.rl_context).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_talent).getVisibility());
        assertEquals("赵六", ((TextView) row.findViewById(R.id.tv_talent_name)).getText().toString());
        // a row opens the detail with the job's names, once they have arrived
        final Intent[] opened = new Intent[1];
        // Each attempt clicks the first talent row again and takes the newest started intent,
        // repeating until that intent carries the company name.
        Hosts.waitFor(() -> {
            list.performItemClick(null, 1, 1);
            opened[0] = shadowOf(talents).getNextStartedActivity();
            return opened[0].getStringExtra("comName") != null;
        });
        Intent started = opened[0];
        assertEquals(ResumeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(103L, started.getLongExtra("resumeId", -1));
        assertEquals("蓝海网络", started.getStringExtra("comName"));
        assertEquals("Java开发工程师", started.getStringExtra("jobName"));
        detail = Hosts.launch(ResumeDetailActivity.class, started);
        // The name view may not exist before the detail has loaded, so the wait checks for it
        // first, then for the name.
        Hosts.waitFor(() -> detail.findViewById(R.id.tv_user_name_resume_detail) != null
                && "王五".contentEquals(((TextView) detail.findViewById(R.id.tv_user_name_resume_detail)).getText()));
    }

    @Test
    public void aReusedTalentRowShowsTheFieldsItsTalentHas() throws Exception {
        ListView list = (ListView) talents().findViewById(R.id.lv_talent_list);
        MyTalentResumeInfo wang = (MyTalentResumeInfo) list.getItemAtPosition(1);
        // Zero age and blank position and company make the first talent's row hide those fields.
        wang.setAge(0);
        wang.setPosition("");
        wang.setCompany("");
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_talent_age).getVisibility());
        // Rebinding 赵六 into the view filled for 王五 must show age and position again instead of
        // keeping them hidden.
        list.getAdapter().getView(2, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_talent_age).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_talent_position).getVisibility());
    }

    @Test
    public void theDetailIsRecreatedAfterARotation() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        ActivityController<ResumeDetailActivity> screen = Robolectric.buildActivity(ResumeDetailActivity.class,
                new Intent().putExtra("resumeId", 101L)).setup();
        final ResumeDetailActivity first = screen.get();
        Hosts.waitFor(() -> first.findViewById(R.id.tv_user_name_resume_detail) != null
                && "张三".contentEquals(((TextView) first.findViewById(R.id.tv_user_name_resume_detail)).getText()));
        // Recreation runs the same as a rotation: the old instance is destroyed and a new one is
        // built from the same intent.
        screen.recreate();
        // the recreated page shows the resume again, and the collected state
        final ResumeDetailActivity again = screen.get();
        Hosts.waitFor(() -> "张三".contentEquals(((TextView) again.findViewById(R.id.tv_user_name_resume_detail)).getText()));
        // The collection label's color shows resume 101 as collected.
        assertEquals(Color.parseColor("#FF6701"), ((TextView) again.findViewById(R.id.tv_collection)).getCurrentTextColor());
    }

    @Test
    public void collectingStoresTheResumeInANewGroup() throws Exception {
        openWangWu();
        Hosts.click(detail, R.id.ll_collection_search_result);
        final Dialog groups = ShadowDialog.getLatestDialog();
        final ListView rows = (ListView) groups.findViewById(R.id.lv_item);
        // The group dialog loads its groups asynchronously; it starts with two rows.
        Hosts.waitFor(() -> rows.getAdapter() != null && rows.getCount() == 2);
        groups.findViewById(R.id.ll_add_group).performClick();
        ((EditText) groups.findViewById(R.id.et_group)).setText("新人才");
        groups.findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("恭喜，添加成功！");
        // The added group appears as a third row, at index 2, which is then chosen before
        // confirming.
        Hosts.waitFor(() -> rows.getCount() == 3);
        rows.performItemClick(null, 2, 2);
        groups.findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("恭喜，收藏成功！");
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.tv_collection)).getText().toString());

        // the library has it, in the new group
        MyResumesActivity library = Hosts.launch(MyResumesActivity.class, null);
        // The library's group array grows to four entries, with the new group last at index 3.
        Hosts.waitFor(() -> library.group != null && library.group.length == 4);
        assertEquals("新人才", library.group[3]);
        Hosts.click(library, R.id.ll_fz);
        ((ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_listview)).performItemClick(null, 3, 3);
        final ListView talents = (ListView) library.findViewById(R.id.lv_myresume_database_list);
        Hosts.waitFor(() -> talents.getCount() == 1 + 2);
        assertEquals("王五", ((MyTalentResumeInfo) talents.getItemAtPosition(1)).getName());
    }

    @Test
    public void theContactAndAnInvitationCostPoints() throws Exception {
        openWangWu();
        final TextView shovels = (TextView) detail.findViewById(R.id.tv_shovel_num_search_result);
        // Hunter starts with 30 points; the contact costs 15, leaving 15, and the invitation then
        // takes the rest, down to 0.
        assertEquals("30", shovels.getText().toString());
        assertEquals("2017.09-2021.06",
                ((TextView) detail.findViewById(R.id.tv_school_time_resume_detail)).getText().toString());
        Hosts.click(detail, R.id.ll_shovel_search_result);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hosts.waitForToast("查看成功，剩余15积分");
        final TextView phone = (TextView) detail.findViewById(R.id.tv_phone_num_resume_detail);
        Hosts.waitFor(() -> "13700000103".contentEquals(phone.getText()));
        assertEquals("15", shovels.getText().toString());

        Hosts.click(detail, R.id.ll_invite_search_result);
        Hosts.waitFor(() -> "0".contentEquals(shovels.getText()));
        Hosts.click(detail, R.id.ll_invite_search_result);
        // A second invitation to the same talent is refused with a toast.
        Hosts.waitForToast("已经邀约过此人才");
    }

    @Test
    public void aTalentsGroupsAreChangedFromTheOlderLibrary() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        final MyResumesActivity library = Hosts.launch(MyResumesActivity.class, null);
        // The library loads four talents, with 周八 at index 1, and the group dialog below is built
        // from that screen.
        Hosts.waitFor(() -> library.talentList != null && library.talentList.size() == 4);
        assertEquals("周八", library.talentList.get(1).getName());
        GroupDialog dialog = new GroupDialog(library, 1L, 3L, new long[]{1L}, 1);
        dialog.show();
        ListView rows = (ListView) dialog.findViewById(R.id.lv_item);
        // The dialog starts with index 1 selected; clicking row 1 and confirming must leave the
        // talent in groups [1,2].
        assertEquals(1, (int) dialog.indexGroup.get(0));
        rows.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("恭喜，修改成功！");
        // The library's own list entry is updated in place, without reloading.
        assertEquals("[1,2]", library.talentList.get(1).getGroupIdList());

        MyResumesActivity again = Hosts.launch(MyResumesActivity.class, null);
        Hosts.waitFor(() -> again.group != null);
        again.selectedIndex[0] = 2; // 待沟通
        // Reloading with the group index set to 2 must return only 周八, which confirms the server
        // stored the new grouping.
        again.getTalentResume();
        Hosts.waitFor(() -> again.talentList.size() == 1 && "周八".equals(again.talentList.get(0).getName()));
    }
}
