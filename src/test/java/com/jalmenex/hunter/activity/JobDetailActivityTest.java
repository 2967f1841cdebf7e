/*
 * Checks the job detail screen against the test server. After login it opens job 1 and waits for
 * the job name, then compares the salary, degree, company and duty texts. It taps the more button
 * twice to see the description height change and come back. It then feeds a parsed JSON detail
 * straight to fillData to check salary formatting. A separate test maps degree codes through
 * JalmeNexUtils.getDegree.
 */
package com.jalmenex.hunter.activity;

import static com.jalmenex.hunter.Hosts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.response.JobDetailResponse;
import com.jalmenex.hunter.utils.JalmeNexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest extends WithServer {

    @Test
    public void theOlderJobDetailAndItsMoreToggle() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        final JobDetailActivity detail = Hosts.launch(JobDetailActivity.class, new Intent().putExtra("jobId", 1L));
        // Waiting on the job name means the other fields are read only after the server's detail
        // has been bound.
        Hosts.waitFor(() -> "高级Java工程师".equals(text(detail, R.id.tv_job_name_job_detail)));
        assertEquals("30-50万/年", text(detail, R.id.tv_salary_job_detail));
        assertEquals("本科", text(detail, R.id.tv_education_job_detail));
        assertEquals("星辰科技", text(detail, R.id.tv_company_name_job_detail));
        // The duty text keeps the CRLF between its lines, so contains matches that exact
        // separator.
        assertTrue(text(detail, R.id.tv_duty_job_detail).contains("负责核心交易系统的设计与开发\r\n参与技术方案评审"));

        ViewGroup description = (ViewGroup) detail.findViewById(R.id.ll_job_description);
        // The height is read before and after one tap, then again after a second tap: the toggle
        // must have exactly two states and end where it began.
        int first = description.getLayoutParams().height;
        Hosts.click(detail, R.id.iv_more_job_detail);
        int second = description.getLayoutParams().height;
        Hosts.click(detail, R.id.iv_more_job_detail);
        assertTrue(first != second);
        assertEquals(first, description.getLayoutParams().height);

        // a job with no maximum shows its minimum in 万 too
        detail.fillData(JSON.parseObject("{\"obj\":{\"jobName\":\"运营\",\"salary_min\":300000,\"degree\":\"14\"}}",
                JobDetailResponse.class).getJobDetail());
        // A minimum of 300000 with no maximum renders as a single 万 value per year rather than a
        // range.
        assertEquals("30万/年", text(detail, R.id.tv_salary_job_detail));
    }

    @Test
    public void degreeCodesNameTheDegree() {
        assertEquals("本科", JalmeNexUtils.getDegree("14"));
        assertEquals("博士", JalmeNexUtils.getDegree("16"));
        // Empty and unknown codes both map to an empty string rather than failing.
        assertEquals("", JalmeNexUtils.getDegree(""));
        assertEquals("", JalmeNexUtils.getDegree("4"));
    }
}
