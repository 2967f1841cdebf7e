/*
 * Checks the detail screens for hunter's stored talents. Opening the private detail of 周八 (resume
 * 3) shows the name, phone and notes, and its recommend button leads to PositionActivity for that
 * resume. The notes test opens 张三 (resume 1) through PublicResumeDetailActivity with stored-resume
 * extras, follows the "more notes" button into CommunicationRecordActivity, and then repeats this
 * for 李四 (resume 2), who has no notes, to check the empty-list placeholders.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.CommunicateNoteObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * hunter's own talents: 周八 (3, only in the library) and the copies 张三 (1) and 李四 (2), with their notes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateResumeDetailActivityTest extends WithServer {

    @Test
    public void theCardShowsTheTalentAndRecommendsToAChosenPosition() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        final PrivateResumeDetailActivity detail = Hosts.launch(PrivateResumeDetailActivity.class,
                new Intent().putExtra("resumeId", 3L));
        // The content view stays hidden until the resume has loaded, so its visibility is the
        // signal to wait on.
        Hosts.waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("周八", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13700000003", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("熟人推荐", ((TextView) detail.findViewById(R.id.tv_remarks)).getText().toString());
        // The remark and the latest communication note both show the same text for this resume.
        assertEquals("熟人推荐", ((TextView) detail.findViewById(R.id.tv_communication_context)).getText().toString());

        Hosts.click(detail, R.id.btn_recommend);
        Intent positions = shadowOf(detail).getNextStartedActivity();
        assertEquals(PositionActivity.class.getName(), positions.getComponent().getClassName());
        // The resume id is passed on, so the position list opens for this talent.
        assertEquals(3L, positions.getLongExtra("resumeId", -1));
    }

    @Test
    public void allNotesOfAResumeAndAnEmptyList() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        // Extras for a stored resume; the state and sendResume values are passed as given, and
        // only resumeId changes for the second talent.
        Intent zhang = new Intent().putExtra("sourceType", 1).putExtra("resumeId", 1L).putExtra("privateResumeId", 101L)
                .putExtra("state", 2).putExtra("sendResume", 1);
        final PublicResumeDetailActivity detail = Hosts.launch(PublicResumeDetailActivity.class, zhang);
        Hosts.waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        Hosts.click(detail, R.id.btn_communication_more);
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommunicationRecordActivity.class.getName(), notes.getComponent().getClassName());

        CommunicationRecordActivity record = Hosts.launch(CommunicationRecordActivity.class, notes);
        ListView list = (ListView) record.findViewById(R.id.lv_communication_fragment);
        // Resume 1 has two notes; the first one in the list is the phone-call note, and the empty
        // placeholder stays hidden.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("电话沟通，期望年薪45万", ((CommunicateNoteObj) list.getAdapter().getItem(0)).getNote());
        assertEquals(View.GONE, record.findViewById(R.id.list_null).getVisibility());

        // Copying the intent keeps every extra of 张三 and replaces only the resume id with 李四's.
        Intent li = new Intent(zhang).putExtra("resumeId", 2L);
        final PublicResumeDetailActivity second = Hosts.launch(PublicResumeDetailActivity.class, li);
        Hosts.waitFor(() -> second.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // With no notes, the detail already shows its no-record text, and the notes screen must
        // show its empty view.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_no_record).getVisibility());
        Hosts.click(second, R.id.btn_communication_more);
        CommunicationRecordActivity empty = Hosts.launch(CommunicationRecordActivity.class,
                shadowOf(second).getNextStartedActivity());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.list_null).getVisibility());
    }
}
