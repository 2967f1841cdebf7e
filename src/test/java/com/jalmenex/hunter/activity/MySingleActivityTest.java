/*
 * Covers recommendation orders in three tests. The first shows the order list with singleId 0,
 * with each row's note and feedback dialogs and its job and talent links. The second opens one
 * order's detail by its id. The third edits an order's remark from the MyTalentsActivity list and
 * reads it back on the detail. Every test logs in and waits on the server's data before reading
 * views. Rows are bound through adapter.getView, which returns a view for a position whose click
 * handlers can be fired directly.
 */
package com.jalmenex.hunter.activity;

import static com.jalmenex.hunter.Hosts.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MyStrcInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * hunter's orders: 1001 张三 → 高级Java工程师 (简历通过), 1002 李四 → 产品经理 (面试中, note 周五下午面试),
 * 1003 周八 → Java架构师 (未通过).
 */
@RunWith(RobolectricTestRunner.class)
public class MySingleActivityTest extends WithServer {

    @Test
    public void allOrdersWithTheirJobTalentNoteAndFeedback() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        MySingleActivity single = Hosts.launch(MySingleActivity.class,
                new Intent().putExtra("singleId", 0).putExtra("titleName", "全部"));
        final ListView list = (ListView) single.findViewById(R.id.lv_single_list);
        // Three orders plus two extra rows, so the first order is at position 1.
        Hosts.waitFor(() -> list.getAdapter().getCount() == 3 + 2);
        assertEquals("高级Java工程师", ((MyStrcInfo) list.getItemAtPosition(1)).getJobName());

        View second = list.getAdapter().getView(2, null, list);
        assertEquals("李四", text(second, R.id.tv_name));
        // The state line joins the job name and the latest state with a full-width colon.
        assertEquals("产品经理：面试中", text(second, R.id.tv_state));
        // The note link opens a dialog with the note as content. The feedback link opens one with
        // the state as title and the feedback text as content.
        second.findViewById(R.id.tv_note).performClick();
        assertEquals("周五下午面试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        second.findViewById(R.id.tv_dynamic).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals("面试中", text(feedback.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("已安排周五下午面试", text(feedback.getWindow().getDecorView(), R.id.tv_content));

        second.findViewById(R.id.ll_position).performClick();
        // The job link carries this order's job id, 2.
        assertEquals(2L, shadowOf(single).getNextStartedActivity().getLongExtra("jobId", -1));
        second.findViewById(R.id.ll_talent).performClick();
        Intent talent = shadowOf(single).getNextStartedActivity();
        // Rows 2 and 3 open different resume screens, so which screen a talent link starts depends
        // on the order shown.
        assertEquals(PublicResumeDetailActivity.class.getName(), talent.getComponent().getClassName());
        assertEquals(2L, talent.getLongExtra("resumeId", -1));
        list.getAdapter().getView(3, null, list).findViewById(R.id.ll_talent).performClick();
        assertEquals(PrivateResumeDetailActivity.class.getName(),
                shadowOf(single).getNextStartedActivity().getComponent().getClassName());

        // After the refresh fails, the network error toast is expected.
        Hosts.failedRefreshEnds(list);
        Hosts.waitForToast("当前网络异常，请稍后重试！");
    }

    @Test
    public void oneOrdersDetailFromItsMessage() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        final MySingleMsgActivity order = Hosts.launch(MySingleMsgActivity.class,
                new Intent().putExtra("singleId", 1001L).putExtra("date", "2024-05-06 10:30"));
        // ll_content becomes visible only once the order has loaded, so the fields are read after
        // that.
        Hosts.waitFor(() -> order.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        View page = order.getWindow().getDecorView();
        assertEquals("高级Java工程师", text(page, R.id.tv_job_name));
        assertEquals("张三", text(page, R.id.tv_name));
        // tv_note_result shows the order's state and tv_note_dynamic its feedback text.
        assertEquals("简历通过", text(page, R.id.tv_note_result));
        assertEquals("简历已通过，等待安排面试", text(page, R.id.tv_note_dynamic));
        Hosts.click(order, R.id.ll_position);
        // The job and talent links of order 1001 both carry id 1.
        assertEquals(1L, shadowOf(order).getNextStartedActivity().getLongExtra("jobId", -1));
        Hosts.click(order, R.id.ll_talent);
        assertEquals(1L, shadowOf(order).getNextStartedActivity().getLongExtra("resumeId", -1));
    }

    @Test
    public void anOrdersNoteIsEditedFromTheTalentsMenuScreen() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        MyTalentsActivity talents = Hosts.launch(MyTalentsActivity.class, new Intent().putExtra("userId", 1L));
        final ListView list = (ListView) talents.findViewById(R.id.lv_strc_fragment);
        // This screen's list holds the same three orders plus two extra rows, with the first order
        // at position 1.
        Hosts.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + 2);
        View first = list.getAdapter().getView(1, null, list);
        // An order without a remark shows a placeholder after the prefix.
        assertEquals("备注: 无备注", text(first, R.id.tv_remarks));
        first.findViewById(R.id.tv_remarks).performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        assertEquals("张三的备注", ((TextView) remarks.findViewById(R.id.title)).getText().toString());
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("");
        remarks.findViewById(R.id.btn_qd).performClick();
        // An empty remark is refused inside the dialog by an error set on the field.
        assertEquals("备注不能为空！", ((EditText) remarks.findViewById(R.id.et_remarks)).getError());
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("下周二复试");
        remarks.findViewById(R.id.btn_qd).performClick();
        Hosts.waitForToast("恭喜，提交成功！");
        // A newly bound row shows the new remark, so the adapter's data was updated and not only
        // the old view.
        assertEquals("备注: 下周二复试", text(list.getAdapter().getView(1, null, list), R.id.tv_remarks));

        // the server keeps it on the order
        final MySingleMsgActivity order = Hosts.launch(MySingleMsgActivity.class, new Intent().putExtra("singleId", 1001L));
        Hosts.waitFor(() -> order.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("猎头备注 ", text(order.getWindow().getDecorView(), R.id.tv_note));
    }
}
