/*
 * Shows one job posting fetched from the server by its id. start() passes the id as the "jobId"
 * extra, and onCreate binds the views, collapses the description block and sends the request. When
 * the response arrives, fillData writes the parsed JobDetail into the views. The description block
 * switches between a fixed and a content-wrapped height through expand(), which reads and flips
 * the shared isShowMore flag on every call.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.JobDetailRequest;
import com.jalmenex.hunter.response.JobDetailResponse;
import com.jalmenex.hunter.utils.DensityUtil;
import com.jalmenex.hunter.utils.JalmeNexUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/*
 * 职位详情页面
 */
public class JobDetailActivity extends BaseActivity {

    private TextView tvJobName;
    private TextView tvPusnTime;
    private TextView tvCompanyName;
    private TextView tvSalary;
    private TextView tvExperience;
    private TextView tvWorkAddress;
    private TextView tvEducation;
    private TextView tvJobDuty;
    private TextView tvJobDemand;
    private TextView tvCompanyName2;
    private TextView tvDomain;
    private TextView tvScale;
    private TextView tvUrl;
    private TextView tvCompanyAddress;
    private TextView tvStage;
    private TextView tvIntroduce;
    private ImageView ivComIcon;
    private ImageView ivMore;
    /**
     * Container whose height expand() switches between collapsed and wrap-content.
     */
    private LinearLayout llJobDescription;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Tells what the next expand() call will do: true means expand, false means collapse. It
     * starts false, so the first call collapses.
     */
    private boolean isShowMore;
    /**
     * Logo loading options, built in onCreate and read by fillData when it loads the company logo.
     */
    private DisplayImageOptions options;

    /**
     * Opens the detail screen for jobId with a right-in/left-out slide. onBackPressed plays the
     * reverse animation.
     */
    public static void start(BaseActivity lastActivity, long jobId) {
        Intent intent = new Intent(lastActivity, JobDetailActivity.class);
        intent.putExtra("jobId", jobId);
        lastActivity.startActivity(intent);
        lastActivity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(getCurrentActivity(), "ui", "职位详情页");
        setContentView(R.layout.activity_job_detail);
        initViews();
        setListener();
        // A missing extra yields -1, which getJobDetail treats as invalid and sends no request
        // for.
        getJobDetail(getIntent().getLongExtra("jobId", -1L));
        // An empty or failed logo URI falls back to icon_company, and icon_heard_male shows while
        // the image loads.
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 缓存图片在内存里
                .cacheOnDisc(true) // 缓存图片在硬盘上
                .showImageForEmptyUri(R.drawable.icon_company) // 图片URL为空情况下
                .showImageOnFail(R.drawable.icon_company).showImageOnLoading(R.drawable.icon_heard_male).showStubImage(R.drawable.icon_company).build();
    }

    private void initViews() {
    	setNaviStatus(true, "职位详情", false, -1);
        tvJobName = (TextView) findViewById(R.id.tv_job_name_job_detail);
        tvPusnTime = (TextView) findViewById(R.id.tv_push_time_job_detail);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name_job_detail);
        tvSalary = (TextView) findViewById(R.id.tv_salary_job_detail);
        tvExperience = (TextView) findViewById(R.id.tv_experience_job_detail);
        tvWorkAddress = (TextView) findViewById(R.id.tv_work_address_job_detail);
        tvEducation = (TextView) findViewById(R.id.tv_education_job_detail);
        tvJobDuty = (TextView) findViewById(R.id.tv_duty_job_detail);
        tvJobDemand = (TextView) findViewById(R.id.tv_demand_job_detail);
        tvCompanyName2 = (TextView) findViewById(R.id.tv_name_company_job_detail);
        tvDomain = (TextView) findViewById(R.id.tv_domain_job_detail);
        tvScale = (TextView) findViewById(R.id.tv_scale_job_detail);
        tvUrl = (TextView) findViewById(R.id.tv_url_job_detail);
        tvCompanyAddress = (TextView) findViewById(R.id.tv_company_address_job_detail);
        tvStage = (TextView) findViewById(R.id.tv_stage_job_detail);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce_job_detail);
        ivComIcon = (ImageView) findViewById(R.id.iv_company_icon_job_detail);
        ivMore = (ImageView) findViewById(R.id.iv_more_job_detail);
        llJobDescription = (LinearLayout) findViewById(R.id.ll_job_description);
        // The first call runs with isShowMore false, so the screen opens with the description
        // collapsed and a down arrow, and the flag then becomes true.
        expand();
    }

    private void setListener() {
        ivMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the block: expanded with an up arrow, then collapsed with a down
                // arrow, and so on.
                expand();
            }
        });
    }

    private void expand() {
        try {
            // The cast assumes the container's parent is a RelativeLayout. Any failure here is
            // caught below, leaving the layout unchanged.
            layoutParams = (RelativeLayout.LayoutParams) llJobDescription.getLayoutParams();
            if (isShowMore) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Collapsed height is 92 dip converted by DensityUtil.dip2px.
                layoutParams.height = DensityUtil.dip2px(92.0F); 
            }
            llJobDescription.setLayoutParams(layoutParams);
            ivMore.setImageResource(isShowMore ? R.drawable.arrow_up : R.drawable.arrow_down);
            // The flag flips only after the new height and arrow are applied, so it always
            // describes the next toggle.
            isShowMore = !isShowMore;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies every JobDetail field into its view. The four long text sections follow one pattern:
     * a 6-character label plus body text, or null when the field is empty.
     */
    protected void fillData(JobDetailResponse.JobDetail jobDetail) {
        ImageLoader.getInstance().displayImage(jobDetail.getCompanyLogo(), ivComIcon, options);
        tvJobName.setText(jobDetail.getJobName());
        tvPusnTime.setText("发布日期: " + TimeUtil.getYearMonthDay(jobDetail.getPushTime()));
        tvCompanyName.setText(jobDetail.getCompanyName());

        // A maximum of 0 means no upper bound, so only the minimum is shown. Both bounds are
        // divided by 10000 before the 万/年 unit is appended.
        if (jobDetail.getSalary_max() != 0) {
            tvSalary.setText(new StringBuilder(String.valueOf(jobDetail.getSalary_min() / 10000)).append("-")
                    .append(jobDetail.getSalary_max() / 10000).append("万/年").toString());
        } else {
            tvSalary.setText(new StringBuilder(String.valueOf(jobDetail.getSalary_min() / 10000)).append("万/年").toString());
        }
        // Experience is always shown as a range "years-yearsMax年", with no special case for a
        // missing maximum.
        tvExperience.setText(new StringBuilder(String.valueOf(jobDetail.getYears())).append("-")
                .append(jobDetail.getYearsMax()).append("年").toString());
        tvWorkAddress.setText(jobDetail.getWorkAddress());
        tvEducation.setText(JalmeNexUtils.getDegree(jobDetail.getDegree()));
        // Reused for each rich-text section and reset to null between them, so an empty field
        // clears its TextView instead of showing the previous section's text.
        SpannableStringBuilder msp = null;
        if (!StringUtils.isEmpty(jobDetail.getJobDuty())) {
            // "&&&" in server text marks a line break and becomes CRLF.
            msp = new SpannableStringBuilder("岗位职责: ").append(jobDetail.getJobDuty().replace("&&&", "\r\n"));
            // "岗位职责: " has 4 characters plus a colon and a space, which is 6 in all, so [0,6)
            // colours just the label darker and [6,length) colours the body lighter.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8A8B8D")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 6, msp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvJobDuty.setText(msp);
        msp = null;
        if (!StringUtils.isEmpty(jobDetail.getJobDemand())) {
            // Here the label and body are joined before the builder is created, which gives the
            // same text and span indices as the duty section.
            msp = new SpannableStringBuilder("任职要求: " + jobDetail.getJobDemand().replace("&&&", "\r\n"));
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8A8B8D")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 6, msp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvJobDemand.setText(msp);
        tvCompanyName2.setText(jobDetail.getCompanyName());
        tvScale.setText(jobDetail.getCompanyScale());
        tvUrl.setText(jobDetail.getCompanyUrl());
        tvCompanyAddress.setText(jobDetail.getCompanyAddress());
        msp = null;
        if (!StringUtils.isEmpty(jobDetail.getCompanyStage())) {
            msp = new SpannableStringBuilder("目前阶段: " + jobDetail.getCompanyStage().replace("&&&", "\r\n"));
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8A8B8D")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 6, msp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvStage.setText(msp);
        msp = null;
        if (!StringUtils.isEmpty(jobDetail.getCompanyIntroduce())) {
            msp = new SpannableStringBuilder("企业介绍: " + jobDetail.getCompanyIntroduce().replace("&&&", "\r\n"));
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8A8B8D")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 6, msp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvIntroduce.setText(msp);
    }

    /**
     * Only ids above 0 are sent. A reply fills the screen only when it parses and reports success.
     * Otherwise the views keep their layout defaults.
     */
    private void getJobDetail(long jobId) {
        if (jobId > 0) {
            JobDetailRequest request = new JobDetailRequest(jobId);
            HttpManager.getJobDetail(request, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        // fastjson parse errors and an empty detail are caught below and only
                        // logged.
                        JobDetailResponse response = JSON.parseObject(content, JobDetailResponse.class);
                        if (response != null && response.isSuccess()) {
                            fillData(response.getJobDetail());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs explicitly after the default back handling, before the exit slide plays.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
