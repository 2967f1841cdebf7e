/*
 * Shows one job's details, which it fetches from the server by job id and an optional resume id,
 * and lets the user collect or uncollect the job and start a recommendation. Callers use one of
 * the start overloads, which put in the extras that onCreate reads back. onCreate then finds the
 * views, attaches the click listeners and sends getOrderDetail. That request's success callback
 * stores the returned OrderInfo2 in order and calls fillData, which formats each field and sets
 * both buttons' looks from the order's flags. The click handlers and the collect requests read and
 * update that same order object, and static flags such as isRefresh carry state between this
 * screen and others.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.MyPositionFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.OrderInfo2;
import com.jalmenex.hunter.request.GrabSingleRequest;
import com.jalmenex.hunter.request.JobDetailRequest2;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.JobDetailResponse2;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class JobDetailActivity2 extends BaseActivity {
	
	/**
	 * Mode passed by the caller. In the recommend handler, 1 sends the tap to RecommendActivity;
	 * any other value opens the talent database instead.
	 */
	private int state;
	/**
	 * Passed on to RecommendActivity when it is not -1, and compared in onResume to pick which
	 * list screen gets its refresh flag. It is -1 when the caller used an overload without it.
	 */
	private int isDetailState;
	/**
	 * Static flag that onResume checks and clears. onCreate also clears it, so a value left by an
	 * earlier instance cannot mark a new job as recommended.
	 */
	public static boolean isRefresh = false;
	/**
	 * Stays -1 only when the intent lacked the extra, which onCreate treats as bad data.
	 */
	private long jobId = -1;
	private long resumeId = -1;
	private String resumeName;
	/**
	 * Next index for the numbered lines in the help and basic sections. onCreate sets both
	 * counters to 1, and fillData post-increments one of them for each non-empty field.
	 */
	private int helpNum ;
	private int basicNum ;
	
	/**
	 * Null until getOrderDetail succeeds. fillData, the click handlers and both collect requests
	 * all read or update this one object.
	 */
	private OrderInfo2 order;
	
	private DisplayImageOptions options;
	
	private LinearLayout ll_content;
	
	private ImageView ivIcon;	//头像
	
	// 职位
	private TextView tvJobName;	//职位名称
	private TextView tvMoney ,tvRatio ,tvOrderCount ,tvFeedBack;	//赏金    占年薪比例     已参与猎头人数    企业反馈
	
	private TextView tvSalary;	//薪资
	private TextView tvExperience;	//经验要求
	private TextView tvWorkAddress;	//工作地址
	
	private TextView tvJobBasic;	//基本情况
	private TextView tvJobHelp;	//如何帮你找到他
	
	private TextView tvJobDuty;	//工作职责
	private TextView tvJobDemand;	//任职要求
	private TextView tvRemarks;//备注
	private TextView tvConsultation;//咨询
	private TextView tv_basic_name;//基本情况
	private TextView tv_help_name;//如何帮你找到他
	private TextView tv_zhize_name;//工作职责
	private TextView tv_renzhi_name;//任职要求
	private TextView tv_remarks_name;//备注
	private TextView tv_consultation_name;//咨询
	
	private TextView tvCompanyName2;//公司名称2
	private TextView tvDomain;//公司领域
	private TextView tvStage;//公司阶段
	
	
	private Button btnDynamicz;
	
	private Button btn_collect, btn_recommend;
	
	public JobDetailActivity2()
	{
		super(true);
	}
	
	/**
	 * Opens the screen without a resume, so onCreate reads resumeId and isDetailState as -1. The
	 * extra keys used here must match the ones onCreate reads.
	 */
	public static void start(BaseActivity lastActivity,long jobId,int state)
	{
		Intent intent = new Intent(lastActivity,JobDetailActivity2.class);
		intent.putExtra("jobId", jobId);
		intent.putExtra("state", state);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}
	
	/**
	 * Same as the shorter overload, but also passes a resume. getOrderDetail sends it along with
	 * the job id, and the recommend handler forwards it to RecommendActivity.
	 */
	public static void start(BaseActivity lastActivity,long resumeId,String resumeName,long jobId,int state)
	{
		Intent intent = new Intent(lastActivity,JobDetailActivity2.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("resumeName", resumeName);
		intent.putExtra("jobId", jobId);
		intent.putExtra("state", state);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}
	
	// 带isdetail字段
	public static void start(BaseActivity lastActivity, long resumeId,
			String resumeName, long jobId, int state, int isDetailState) {
		Intent intent = new Intent(lastActivity, JobDetailActivity2.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("resumeName", resumeName);
		intent.putExtra("jobId", jobId);
		intent.putExtra("state", state);
		intent.putExtra("isDetailState", isDetailState);// 传进来的isDetailState字段
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_detail2);
		// A missing extra defaults to -1, so each field read here has a defined value whichever
		// start overload was used.
		resumeId = getIntent().getLongExtra("resumeId", -1);
		resumeName = getIntent().getStringExtra("resumeName");
		jobId = getIntent().getLongExtra("jobId", -1);
		state = getIntent().getIntExtra("state", -1);
		isDetailState = getIntent().getIntExtra("isDetailState",-1);
		// Without a job id there is nothing to request, so the screen closes before any view
		// lookup or listener setup.
		if (jobId==-1) {
			showToastAtMiddle("数据异常");
			finish();
			return;
		}
		isRefresh = false;
		helpNum = 1;
		basicNum = 1;
		
		initViews();
		
		setListener();
		
		// The request is asynchronous and its callback runs on the main thread after onCreate has
		// returned. That is why options, built just below, is already set when fillData uses it.
		getOrderDetail(jobId,resumeId);
		
		// Image options for the company logo: the company icon stands in for an empty or failed
		// URI, and a different drawable shows while the image loads.
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 缓存图像在内存
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company)
				// uri有错误。
				.showImageOnFail(R.drawable.icon_company)
				.showImageOnLoading(R.drawable.icon_heard_male)

				.showStubImage(R.drawable.icon_company).build();
	}
	
	private void initViews()
	{
		setNaviStatus(true, "职位详情", false, -1);
		
		// 1.职位
		ivIcon = (ImageView) findViewById(R.id.iv_job_icon);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		// Kept invisible until a usable order arrives, so a failed or empty response leaves the
		// body hidden.
		ll_content.setVisibility(View.INVISIBLE);
		
		tvJobName = (TextView) findViewById(R.id.tv_job_name);
		
		tvMoney = (TextView) findViewById(R.id.tv_job_money);
		tvRatio = (TextView) findViewById(R.id.tv_job_ratio);
		
		tvSalary = (TextView) findViewById(R.id.tv_job_salary);
		tvExperience = (TextView) findViewById(R.id.tv_experience_job);
		tvWorkAddress = (TextView) findViewById(R.id.tv_work_address);
		
		tvJobBasic = (TextView) findViewById(R.id.tv_basic_job_detail);
		tvJobHelp = (TextView) findViewById(R.id.tv_help_job_detail);
		
		tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
		tvFeedBack = (TextView) findViewById(R.id.tv_company_feedBack);
		tv_basic_name = (TextView) findViewById(R.id.tv_basic_information);
		// The section titles start hidden and fillData makes them visible, so no heading shows
		// above empty text while the data loads.
		tv_basic_name.setVisibility(View.INVISIBLE);
		tv_help_name = (TextView) findViewById(R.id.tv_help_look_someone);
		tv_help_name.setVisibility(View.INVISIBLE);
		tv_zhize_name = (TextView) findViewById(R.id.tv_job_responsibilities);
		tv_zhize_name.setVisibility(View.INVISIBLE);
		tv_renzhi_name = (TextView) findViewById(R.id.tv_job_requirements);
		tv_renzhi_name.setVisibility(View.INVISIBLE);
		tv_remarks_name = (TextView) findViewById(R.id.tv_job_remarks);
		tv_remarks_name.setVisibility(View.INVISIBLE);
		tv_consultation_name = (TextView) findViewById(R.id.tv_job_consultation);
		tv_consultation_name.setVisibility(View.INVISIBLE);
		
		
		tvJobDuty = (TextView) findViewById(R.id.tv_duty_job_detail);
		tvJobDemand = (TextView) findViewById(R.id.tv_demand_job_detail);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks_job_detail);
		tvConsultation = (TextView) findViewById(R.id.tv_consultation_job_detail);
		
		tvCompanyName2 = (TextView) findViewById(R.id.tv_name_company_job_detail);
		tvDomain = (TextView) findViewById(R.id.tv_domain_job_detail);
		tvStage = (TextView) findViewById(R.id.tv_stage_job_detail);
		
		btn_collect = (Button) findViewById(R.id.btn_collect_position);
		btn_recommend = (Button) findViewById(R.id.btn_recommend_talent);
	}
	
	private void setListener()
	{
		btn_collect.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// order is null until the detail request has succeeded, and the exception a
					// tap raises before then is absorbed below, so such a tap does nothing.
					// Otherwise a hasFollow of 0 (not collected) collects the job and any other
					// value uncollects it.
					if (order.getHasFollow() == 0)
					{
						collectJob();
					}
					else
					{
						cancelCollectJob();
					}
				}
				catch (Exception e)
				{
				}
			}
		});
		btn_recommend.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// With state 1, hasRecommend blocks a second recommendation. With any other
					// state, the tap depends on canRecommend and opens the talent database with
					// the company and job names.
					if (state == 1)
					{
						// 判断推荐状态： 0未推荐 1已推荐
						if (order.getHasRecommend() == 1)
						{
							UIUtils.showToastSafeAtMiddle(
	                    					"人才已经推荐过此职位", Toast.LENGTH_SHORT);
	                    }
	                    else
	                    {
	                    	// 跳转到推荐页面
	                    	if (isDetailState == -1) {
	                    		// A value of -1 means no isDetailState was passed in, so the
	                    		// overload without it is used.
	                    		RecommendActivity.start(JobDetailActivity2.this,
	                    				jobId, resumeId, RecommendActivity.JOBDETAILACTIVITY);
							}else {// 传进来的isDetailState字段
								RecommendActivity.start(JobDetailActivity2.this,
	                    				jobId, resumeId, RecommendActivity.JOBDETAILACTIVITY,isDetailState);
							}
	                    }
	                }
	                else
	                {
	                	//判断“推荐”条件 0不能推荐 1可推荐 
	                    if (order.getCanRecommend() == 1)
	                    {
	                    	TalentDatabaseActivity.startToDatabase(JobDetailActivity2.this,jobId,order.getComName(),order.getJobName());
	                    }
	                    else
	                    {
	                    	UIUtils.showToastSafeAtMiddle("还没有收藏的人才", Toast.LENGTH_SHORT);
	                    }
	                }
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	            }
	        }
	    });
	}
	
	/**
	 * Copies each shown field of order into the views. It must run only after the detail request
	 * has set order.
	 */
	private void fillData() {

		// 填充职位信息
		BitmapUtils.setIvIcon(order.getComLogo(), ivIcon, options);

		tvJobName.setText(order.getJobName().trim());

		tv_basic_name.setVisibility(View.VISIBLE);
		tv_help_name.setVisibility(View.VISIBLE);
		tv_zhize_name.setVisibility(View.VISIBLE);
		tv_renzhi_name.setVisibility(View.VISIBLE);
		tv_remarks_name.setVisibility(View.VISIBLE);
		tv_consultation_name.setVisibility(View.VISIBLE);
		
		// Bounty range and its share of the annual salary. For example, min 10000, max 20000 and
		// ratio 20 give "￥10000-20000" and " (年薪的20%)".
		tvMoney.setText("￥"+order.getBountyMin()+"-"+order.getBountyMax());
		
		tvRatio.setText(" (年薪的"+order.getBountyRatio()+"%)");
		
		tvOrderCount.setText("已参与猎头："+order.getActiveHtCount()+"人");
		
		// An empty feedback string still shows the label, followed by a fixed no-feedback text.
		if (!StringUtils.isEmpty(order.getFeedBackContent())) {
			tvFeedBack.setText("企业最近反馈："+order.getFeedBackContent());
		}else {
			tvFeedBack.setText("企业最近反馈："+"暂无反馈");
		}
		
		// Both pay values are divided by 10000 and followed by 万, the unit of ten thousand.
		tvSalary.setText(order.getPayMin()/10000+"~"+order.getPayMax()/10000+"万");
		
		if(!StringUtils.isEmpty(order.getJobCity())) {
			// Keeps only the first two characters of the city; for example, "上海市" shows as "上海".
			tvWorkAddress.setText(order.getJobCity().substring(0,2));
		}else {
			tvWorkAddress.setVisibility(View.GONE);
		}
		
		// Four cases. Both values empty hides the view. One value present shows that value with 年.
		// Both present gives a range; for example, min "3" and max "5" give "3-5年".
		if (StringUtils.isEmpty(order.getYearsMin()) 
				&&StringUtils.isEmpty(order.getYearsMax())) {
			tvExperience.setVisibility(View.GONE);
		}else if(StringUtils.isEmpty(order.getYearsMin())){
			tvExperience.setText(order.getYearsMax()+"年");
		}else if(StringUtils.isEmpty(order.getYearsMax())){
			tvExperience.setText(order.getYearsMin()+"年");
		}else {
			tvExperience.setText(order.getYearsMin()+"-"+order.getYearsMax()+"年");
		}
		
		// Each non-empty field takes the next number from basicNum, so the numbering skips absent
		// fields. With only the salary and reporting-line fields present, the text is
		// "1、薪资福利：…\n2、汇报对象：…". Every item except the final field ends in a newline.
		String basicStr 
		= (StringUtils.isEmpty(order.getJdSalaryStructure()) ? ""
			: (basicNum++) + "、薪资福利：" + order.getJdSalaryStructure() + "\n")
			+ (StringUtils.isEmpty(order.getJdExtraWork()) ? ""
					: (basicNum++) + "、工作时间：" + order.getJdExtraWork() + "\n")
			+ (StringUtils.isEmpty(order.getJdCounts()) ? ""
					: (basicNum++) + "、招聘人数：" + order.getJdCounts() + "\n")
			+ (StringUtils.isEmpty(order.getJdBossBackground()) ? "" : (basicNum++)
					+ "、汇报对象：" + order.getJdBossBackground());
		// When the last present item is not the final field, its trailing newline is dropped. For
		// example, with only the first field present the text is "1、薪资福利：X" with no newline.
		if (basicStr.endsWith("\n")) {
   			basicStr = basicStr.substring(0, basicStr.length()-1);
   		}
		tvJobBasic.setText(basicStr);
		
		// Built the same way as basicStr, over seven fields, using helpNum as the counter.
		String helpStr = 
		(StringUtils.isEmpty(order.getJdResumeIndustry()) ? ""
					: (helpNum++) + "、人才背景：" + order.getJdResumeIndustry() + "\n")
					+ (StringUtils.isEmpty(order.getJdOnceCompany()) ? ""
							: (helpNum++) + "、目标企业：" + order.getJdOnceCompany() + "\n")
					+ (StringUtils.isEmpty(order.getJdAgeRang()) ? ""
							: (helpNum++) + "、年龄要求：" + order.getJdAgeRang() + "\n")
					+ (StringUtils.isEmpty(order.getJdExperienceYears()) ? ""
							: (helpNum++) + "、经验年限：" + order.getJdExperienceYears() + "\n")
					+ (StringUtils.isEmpty(order.getJdSkills()) ? ""
							: (helpNum++) + "、专业技能：" + order.getJdSkills() + "\n")
					+ (StringUtils.isEmpty(order.getJdTeam()) ? ""
							: (helpNum++) + "、团队管理：" + order.getJdTeam() + "\n")
					+ (StringUtils.isEmpty(order.getJdGraduateSchool()) ? ""
							: (helpNum++) + "、学历院校：" + order.getJdGraduateSchool());
		if (helpStr.endsWith("\n")) {
   			helpStr = helpStr.substring(0, helpStr.length()-1);
   		}
   		tvJobHelp.setText(helpStr);
   		
   		// The remarks title and text are shown or hidden together, depending on whether the order
   		// has a note.
   		if (StringUtils.isEmpty(order.getNote())) {
			tv_remarks_name.setVisibility(View.GONE);
			tvRemarks.setVisibility(View.GONE);
		}else {
			tv_remarks_name.setVisibility(View.VISIBLE);
			tvRemarks.setVisibility(View.VISIBLE);
			tvRemarks.setText(order.getNote());
		}
   		
   		// Contact lines appear only for non-empty fields and carry no numbers.
   		String jobConsultation = 
   				(StringUtils.isEmpty(order.getCounseling_name()) ? ""
						: "姓名：" + order.getCounseling_name() + "\n")
						+ (StringUtils.isEmpty(order.getCounseling_qq()) ? ""
								: "QQ ：" + order.getCounseling_qq() + "\n")
						+ (StringUtils.isEmpty(order.getCounseling_phone()) ? ""
								: "手机：" + order.getCounseling_phone() + "\n")
						+ (StringUtils.isEmpty(order.getCounseling_email()) ? ""
						: "邮箱：" + order.getCounseling_email());
   		tvConsultation.setText(jobConsultation);
   		
   		
   		// Cuts one trailing "\r\n\r\n" or "\r\n". It then turns each <br> into a newline,
   		// collapses each doubled CRLF to one and removes every space. For example, "A<br>B
   		// \r\n\r\n" becomes "A\nB".
   		if (StringUtils.isEmpty(order.getJobContent())) {
			tvJobDuty.setText("未填写");
		}else {
			if (order.getJobContent().endsWith("\r\n\r\n")) {
				String str = order.getJobContent().substring(0,
						order.getJobContent().length() - 4);
				tvJobDuty.setText(str.replaceAll("<br>", "\n").replaceAll(
						"\r\n\r\n", "\r\n").replaceAll(" ", ""));

			} else if (order.getJobContent().endsWith("\r\n")) {
				String str = order.getJobContent().substring(0,
						order.getJobContent().length() - 2);
				tvJobDuty.setText(str.replaceAll("<br>", "\n").replaceAll(
						"\r\n\r\n", "\r\n").replaceAll(" ", ""));
			} else {
				tvJobDuty.setText(order
						.getJobContent().replaceAll("<br>", "\n")
						.replaceAll("\r\n\r\n", "\r\n").replaceAll(" ", ""));
			}
		}
		
   		// Same cleanup as the duties text, applied to the requirements.
   		if (StringUtils.isEmpty(order.getJobRequirement())) {
			tvJobDemand.setText("未填写");
		}else {
			if (order.getJobRequirement().endsWith("\r\n\r\n")) {
				String str = order.getJobRequirement().substring(0,
						order.getJobRequirement().length() - 4);
				tvJobDemand.setText(str.replaceAll("<br>", "\n").replaceAll(
						"\r\n\r\n", "\r\n").replaceAll(" ", ""));

			} else if (order.getJobRequirement().endsWith("\r\n")) {
				String str = order.getJobRequirement().substring(0,
						order.getJobRequirement().length() - 2);
				tvJobDemand.setText(str.replaceAll("<br>", "\n").replaceAll(
						"\r\n\r\n", "\r\n").replaceAll(" ", ""));
			} else {
				tvJobDemand.setText(order
						.getJobRequirement().replaceAll("<br>", "\n")
						.replaceAll("\r\n\r\n", "\r\n").replaceAll(" ", ""));
			}
		}
		
   		// Each company field is hidden when empty instead of showing a blank line.
   		if (StringUtils.isEmpty(order.getComName())) {
			tvCompanyName2.setVisibility(View.GONE);
		}else {
			tvCompanyName2.setText(order.getComName());
		}
   		
   		if (StringUtils.isEmpty(order.getComIndustry())) {
			tvDomain.setVisibility(View.GONE);
		}else {
			tvDomain.setText(""+order.getComIndustry());
		}
   		if (StringUtils.isEmpty(order.getComFinancing())) {
			tvStage.setVisibility(View.GONE);
		}else {
			tvStage.setText(order.getComFinancing());
		}
		
   		// 是否收藏职位 0未收藏 1已收藏
   		if (order.getHasFollow() == 0)
   		{
   			// The collect button's look follows hasFollow: white text on the default drawable when
   			// not collected, grey on the changed drawable when collected. Both collect callbacks
   			// set the same two looks.
   			btn_collect.setText("收藏");
   			btn_collect.setBackgroundResource(R.drawable.btn_left_default);
   			btn_collect.setTextColor(Color.WHITE);
   		}
   		else
   		{
   			btn_collect.setText("已收藏");
   			btn_collect.setBackgroundResource(R.drawable.btn_left_change);
   			btn_collect.setTextColor(0xff919191);
   		}
   		
   		//是否推荐条件 0不能推荐 1可推荐
   		if (order.getCanRecommend() == 1)
   		{
   			//判断'推荐'状态  0未推荐 1已推荐
   			if (order.getHasRecommend() == 1) {
   				// Grey 已推荐 when the job is already recommended, white 推荐 while a recommendation is
   				// still allowed.
   				btn_recommend.setText("已推荐");
				btn_recommend.setBackgroundResource(R.drawable.btn_right_change);
				btn_recommend.setTextColor(0xff919191);
   			}else {
   				btn_recommend.setText("推荐");
				btn_recommend.setBackgroundResource(R.drawable.btn_right_default);
				btn_recommend.setTextColor(Color.WHITE);
			}
   		}
   		else
   		{
   			// When canRecommend is not 1, the button keeps the 推荐 text but uses the grey look.
   			btn_recommend.setText("推荐");
   			btn_recommend.setBackgroundResource(R.drawable.btn_right_change);
   			btn_recommend.setTextColor(0xff919191);
   		}
   		
   	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
        // A set isRefresh is taken to mean a recommendation was made while the user was away. The
        // flag is consumed once, the matching list screen is told to refresh, and the order and
        // button switch to the recommended state without a new request.
        if (isRefresh)
        {
            isRefresh = false;
            // isDetailState picks which list screen gets its refresh flag; any other value sets
            // neither.
            if (isDetailState == RecommendActivity.POSITIONACTIVITY) {
            	PositionActivity.isRefresh = true;// 带跳转isdetail = 3是，记得刷新
			}else if (isDetailState == RecommendActivity.JOBBYRESUMEACTIVITY){
				JobByResumeActivity.isRefresh = true;// 带跳转isdetail = 5是，记得刷新
			}
            
                order.setCanRecommend(0);//（设置推荐条件 不能推荐）
                order.setHasRecommend(1);//（设置推荐状态标志 已推荐）
                
                btn_recommend.setText("已推荐");
                btn_recommend.setBackgroundResource(R.drawable.btn_right_change);
                btn_recommend.setTextColor(0xff919191);
        }
    }
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	// 获取订单详情
	private void getOrderDetail(long jobId ,long resumeId)
	{
		// resumeId is sent as -1 when the screen was opened without a resume.
		JobDetailRequest2 request = new JobDetailRequest2(pm.getUserId(),
				jobId,resumeId);
		HttpManager.getOrderDetail(request, new AsyncHttpResponseHandler()
		{
			
			@Override
			public void onStart()
			{
				super.onStart();
				// onStart shows the loading indicator and onFinish hides it, so it is cleared on
				// success and on failure.
				UIUtils.showLoading();
			}
		
			@Override
			public void onFinish()
			{
				super.onFinish();
				UIUtils.hideLoading();
			}
			
			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				try {
					// Any parse error or missing field lands in the catch below, which leaves the
					// content hidden.
					JobDetailResponse2 response = JSON.parseObject(content, JobDetailResponse2.class);
					if (response != null && response.isSuccess()) {
						
						order = response.getOrder();
						
						// A job id of 0 together with an empty name is treated as an empty
						// payload. A toast is shown and the content stays invisible.
						if (order.getJobId() == 0 && StringUtils.isEmpty(order.getJobName())) {
							UIUtils.showToastSafeAtMiddle("网络连接异常，请重新获取。", Toast.LENGTH_SHORT);
						}else {
							// order has to be assigned before fillData runs, since fillData reads
							// it throughout.
							ll_content.setVisibility(View.VISIBLE);
							fillData();	
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String responseInfo)
			{
				super.onFailure(error, responseInfo);
				UIUtils.showToastSafeAtMiddle("数据异常，请及时反馈客服！", Toast.LENGTH_SHORT);
			}
		});
	}

	// 取消收藏职位
	public void cancelCollectJob()
	{
		// Uses the job id from the loaded order, not the intent extra.
		GrabSingleRequest request = new GrabSingleRequest(pm.getUserId(), order.getJobId());
		
		HttpManager.getGrabSingleCancel(request, new AsyncHttpResponseHandler()
		{
			
			@Override
			public void onStart()
			{
				super.onStart();
				UIUtils.showLoading();
			}
			
			@Override
			public void onFinish()
			{
				super.onFinish();
				UIUtils.hideLoading();
			}
			
			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				try
				{
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
	                if (response != null)
	                {
	                    // On success, the button, order's hasFollow and the static
	                    // MyPositionFragment.isDelect flag change together, so this screen and the
	                    // list agree. When the server reports a failure, its message is shown.
	                    if (response.isSuccess())// 取消收藏成功
	                    {
	                    	btn_collect.setText("收藏");
	                    	btn_collect.setBackgroundResource(R.drawable.btn_left_default);
	                    	btn_collect.setTextColor(Color.WHITE);
	    	        		order.setHasFollow(0);
	                        MyPositionFragment.isDelect = true;
	                        UIUtils.showToastSafeAtMiddle("取消成功", Toast.LENGTH_SHORT);
	                    }
	                    else
	                    {
	                    	UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
	                    }
	                }
	                else
	                {
	                	UIUtils.showToastSafeAtMiddle("网络连接异常", Toast.LENGTH_SHORT);
	                }
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	            }
	        }
	        
	        @Override
	        public void onFailure(Throwable error, String content)
	        {
	            super.onFailure(error, content);
	            UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
	        }
	    });
	}
	
	// 职位收藏
	public void collectJob()
	{
		// Mirror of cancelCollectJob: on success it sets the collected look and hasFollow 1.
		GrabSingleRequest request = new GrabSingleRequest(pm.getUserId(), order.getJobId());
		HttpManager.getGrabSingle(request, new AsyncHttpResponseHandler()
		{
			
			@Override
			public void onStart()
			{
				super.onStart();
				UIUtils.showLoading();
			}
			
			@Override
			public void onFinish()
			{
				super.onFinish();
				UIUtils.hideLoading();
			}
			
			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				try
				{
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
	                if (response != null)
	                {
	                    if (response.isSuccess())// 收藏成功
	                    {
	                    	btn_collect.setText("已收藏");
	    	        		btn_collect.setBackgroundResource(R.drawable.btn_left_change);
	    	        		btn_collect.setTextColor(0xff919191);
	    	        		order.setHasFollow(1);
	    	        		// Tab 2 reloads so that the collected job shows there.
	    	        		App.isRefreshPosition = true;
	                        UIUtils.showToastSafeAtMiddle("收藏成功", Toast.LENGTH_SHORT);
	                    }
	                    else
	                    {
	                    	UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
	                    }
	                }
	                else
	                {
	                	UIUtils.showToastSafeAtMiddle("网络连接异常", Toast.LENGTH_SHORT);
	                }
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	            }
	        }

	        @Override
	        public void onFailure(Throwable error, String content)
	        {
	            super.onFailure(error, content);
	        }
	    });
	}
	
	/**
	 * Sets the list's height to the sum of each item's measured height plus one divider between
	 * each pair. For example, three 40px items with 2px dividers give 120 + 2*2 = 124.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        if (listView == null)
            return;
        
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Each item view is created fresh with a null convertView. measure(0, 0) passes
            // UNSPECIFIED for both width and height, so each item reports the size it wants.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

	// 设置系统物理键点击监听事件
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// The reverse of the slide that start uses, played as the screen closes.
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
	}
}
