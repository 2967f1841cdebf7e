/*
 * Shows one private resume, fetched from the server by the resume id passed in the launch Intent,
 * and lets the user recommend it to a job or pick a job first. onCreate reads the extras, builds
 * the views, and starts getResumeDetail, whose success handler stores resumeDetail and calls
 * fillData. The recommend button hands off to RecommendActivity. After a successful
 * recommendation, RecommendActivity sets the static isRefresh flag, and onResume consumes it when
 * this screen returns to the foreground.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.ResumeDetail;
import com.jalmenex.hunter.request.ResumeDetailRequest;
import com.jalmenex.hunter.response.ResumeDetailResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class PrivateResumeDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout llContent,llCommunicationRecord,llCommunication;
	private TextView tvName,tvCompany,tvPosition,tvSchool,tvDegree,
			tvPhone,tvEmail,tvRemarks,tvDynamic,
			tvNoRecord,tv_communication_date,tv_communication_context;
	private Button btnRecommend,btn_communication_more;
	
	private ResumeDetail resumeDetail;
	
	/**
	 * -1 means no resume id was passed; onCreate then closes the screen instead of requesting
	 * data.
	 */
	private long resumeId = -1;  //简历id
	private long jobId = -1;	//职位id
	private String comName = "";	//公司名称
	private String jobName = "";	//职位名称 
	/**
	 * Never reassigned in this class, so the request always sends 1 and initViews always shows the
	 * communication record section.
	 */
	private int sourceType = 1;     //简历来源类型，默认1
	/**
	 * Holds the code of the list screen this detail was opened from, or -1 when the launch did not
	 * pass one.
	 */
	private int isDetailState;

	/**
	 * Static, so any screen can set it without a reference to this instance. onCreate clears it so
	 * a flag left from an earlier instance is not applied.
	 */
	public static boolean isRefresh = false; //是否刷新详情界面
	
	public PrivateResumeDetailActivity() {
		super(true);
	}

	/**
	 * Launches the detail for one resume tied to a specific job. A positive jobId plus a company
	 * name lets the recommend button go straight to RecommendActivity.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity,long resumeId,long jobId,String jobName,String comName) {
		Intent intent = new Intent(lastActivity, PrivateResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId); //简历Id
		intent.putExtra("jobId", jobId);      //职位ID
		intent.putExtra("jobName", jobName);   //职位名称
		intent.putExtra("comName", comName);  //公司名称
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/**
	 * Same as the five-argument form, but also passes the originating screen's code, which later
	 * selects the list screen to refresh and the RecommendActivity overload to use.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity,long resumeId,long jobId,String jobName,String comName,int isDetailState) {
		Intent intent = new Intent(lastActivity, PrivateResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId); 
		intent.putExtra("jobId", jobId);      
		intent.putExtra("jobName", jobName);   
		intent.putExtra("comName", comName);  
		intent.putExtra("isDetailState", isDetailState);  
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Launches with only a resume id. jobId then stays -1, so the recommend button always opens
	 * PositionActivity to choose a job.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity,long resumeId) {
		Intent intent = new Intent(lastActivity, PrivateResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId); //简历Id
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_private_detail_new);
		isRefresh = false; 
		resumeId = getIntent().getLongExtra("resumeId", -1);
		jobId = getIntent().getLongExtra("jobId", -1);
		// getStringExtra yields null when the extra is absent, replacing the "" default; the same
		// holds for jobName.
		comName = getIntent().getStringExtra("comName");
		jobName = getIntent().getStringExtra("jobName");
		isDetailState = getIntent().getIntExtra("isDetailState", -1);
		
		initViews();
		setListener();
		if(resumeId!=-1){
			getResumeDetail();
		}else {
			showToast("数据异常，请及时反馈兔小帮");
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Consumed once per recommendation, then cleared. Instead of reloading, the detail is
		// marked recommended locally. The refresh is passed on to the list screen this detail was
		// opened from.
		if(isRefresh){
			isRefresh = false;
			if(isDetailState == RecommendActivity.TALENTDATABASEACTIVITY){ //来自人才库界面
				TalentDatabaseActivity.isRefresh = true;
			}else if(isDetailState == RecommendActivity.RESUMEBYJOBACTIVITY){ //来自职位下的人才界面
				ResumeByJobActivity.isRefresh = true;
			}
			resumeDetail.setHasRecommend(1);
			btnRecommend.setText("已推荐");
			btnRecommend.setBackgroundResource(R.drawable.btn_right_change);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initViews() {
		setNaviStatus(true,"人才详情",false,-1);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		// Hidden until a successful response arrives, so empty labels are never shown; onSuccess
		// makes it visible just before fillData.
		llContent.setVisibility(View.INVISIBLE);
		llCommunicationRecord = (LinearLayout)findViewById(R.id.ll_communication_record);
		if(sourceType==1){ //沟通纪录只在来源类型为1时展示
			llCommunicationRecord.setVisibility(View.VISIBLE);
		}else{
			llCommunicationRecord.setVisibility(View.GONE);
		}
		llCommunication = (LinearLayout)findViewById(R.id.ll_communication);
		tvNoRecord = (TextView)findViewById(R.id.tv_no_record);
		tvNoRecord.setVisibility(View.GONE);
		tv_communication_date = (TextView)findViewById(R.id.tv_communication_date);
		tv_communication_context = (TextView)findViewById(R.id.tv_communication_context);
		btn_communication_more = (Button)findViewById(R.id.btn_communication_more);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvSchool= (TextView) findViewById(R.id.tv_school);
		tvDegree = (TextView) findViewById(R.id.tv_degree);
		tvPhone= (TextView) findViewById(R.id.tv_phone);
		tvEmail= (TextView) findViewById(R.id.tv_email);
		tvRemarks= (TextView) findViewById(R.id.tv_remarks);
		tvDynamic= (TextView) findViewById(R.id.tv_dynamic);
		btnRecommend = (Button) findViewById(R.id.btn_recommend);
	}

	private void setListener() {
		btnRecommend.setOnClickListener(this);
		btn_communication_more.setOnClickListener(this);
	}
	
	/**
	 * 根据记录填充界面
	 */
	public void fillData() {
		tvName.setText(resumeDetail.getName());
		tvName.setFocusable(true);
		tvCompany.setText(resumeDetail.getCompany());
		tvPosition.setText(resumeDetail.getPosition());
		if(StringUtils.isEmpty(resumeDetail.getSchool())){
			tvSchool.setVisibility(View.GONE);
		}else{
			// Names under 12 characters are shown whole. Otherwise the first 12 characters are
			// followed by "...": a 15-character name shows 12 characters plus "...", and a name of
			// exactly 12 also gets the ellipsis.
			if(resumeDetail.getSchool().length()<12){
				tvSchool.setText(resumeDetail.getSchool());
			}else{
				tvSchool.setText(resumeDetail.getSchool().substring(0,12)+"...");
			}
		}
		
		tvDegree.setText(resumeDetail.getDegree());
		tvPhone.setText(resumeDetail.getTelephone());
		tvEmail.setText(resumeDetail.getEmail());
		if(StringUtils.isEmpty(resumeDetail.getNote())){
			tvRemarks.setText("暂无动态");
		}else{
			tvRemarks.setText(resumeDetail.getNote());
		}
		if(StringUtils.isEmpty(resumeDetail.getOrderStatus())){
			tvDynamic.setText("暂无动态");
		}else{
			// Newlines in the status text are turned into spaces so it reads as one line.
			tvDynamic.setText(resumeDetail.getOrderStatus().replaceAll("\n", " "));
		}
		// When the list is null, neither view is changed: tvNoRecord stays GONE from initViews and
		// llCommunication keeps its layout state. Only the first note (index 0) is previewed here;
		// btn_communication_more opens the full list.
		if(resumeDetail.getCommunicateNoteList()!=null){
			if(resumeDetail.getCommunicateNoteList().size()>0){
				tvNoRecord.setVisibility(View.GONE);
				llCommunication.setVisibility(View.VISIBLE);
				// The date row is hidden when the formatted creation time comes back empty, so the
				// note text is never shown next to a blank date.
				if(StringUtils.isEmpty(TimeUtil.getYearMonthDayHourMinite(resumeDetail.getCommunicateNoteList().get(0).getCreate_time()))){
					tv_communication_date.setVisibility(View.GONE);
				}else{
					tv_communication_date.setVisibility(View.VISIBLE);
					tv_communication_date.setText(TimeUtil.getYearMonthDayHourMinite(resumeDetail.getCommunicateNoteList().get(0).getCreate_time()));
				}
				tv_communication_context.setText(resumeDetail.getCommunicateNoteList().get(0).getNote());
			}else{
				tvNoRecord.setVisibility(View.VISIBLE);
				llCommunication.setVisibility(View.GONE);
			}
		}
		// Only 0 counts as not recommended; any other value shows the recommended label and
		// drawable, matching what onResume sets after a recommendation.
		if(resumeDetail.getHasRecommend()==0){
			btnRecommend.setText("推荐");
			btnRecommend.setBackgroundResource(R.drawable.btn_right_default);
		}else{
			btnRecommend.setText("已推荐");
			btnRecommend.setBackgroundResource(R.drawable.btn_right_change);
		}
	}

	/**
	 * 请求简历详情，成功之后填充界面
	 */
	private void getResumeDetail() {
		// jobId goes out as -1 when the launch carried no job. The loading indicator is shown in
		// onStart and hidden in onFinish and onFailure.
		HttpManager.getResumeDetail(new ResumeDetailRequest(pm.getUserId(), resumeId,sourceType,jobId),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						UIUtils.showLoading();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						UIUtils.hideLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							ResumeDetailResponse response = JSON.parseObject(content, ResumeDetailResponse.class);
							// A null response, a failure flag, or a missing detail leaves
							// resumeDetail unset and the content hidden. Parse errors are only
							// printed, with the same result.
							if (response != null && response.isSuccess() && response.getResumeDetail()!=null) {
								resumeDetail = response.getResumeDetail();
								llContent.setVisibility(View.VISIBLE);
								fillData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIUtils.hideLoading();
					}
				});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recommend: //个人简历推荐
			// A preset job requires both a non-empty company name and a positive jobId. Otherwise
			// the user is sent to PositionActivity to choose a job for this resume.
			if(!StringUtils.isEmpty(comName)&&jobId>0){
				// A resume without a telephone cannot be recommended, and neither can one whose
				// hasRecommend is already 1.
				if(StringUtils.isEmpty(resumeDetail.getTelephone())){
					UIUtils.showToastSafeAtMiddle("人才没有联系方式，不可推！请先查看联系方式！", Toast.LENGTH_SHORT);
				}else{
					if(resumeDetail.getHasRecommend()==1){
						showToast("人才已经推荐过此职位");
					}else{
						if(isDetailState==-1){
							// PRIVATERESUMEDETAILACTIVITY makes RecommendActivity set this class's isRefresh.
							// With isDetailState the call also passes the originating list screen as
							// detailState.
							RecommendActivity.start(PrivateResumeDetailActivity.this, jobId, resumeId, RecommendActivity.PRIVATERESUMEDETAILACTIVITY);
						}else{
							RecommendActivity.start(PrivateResumeDetailActivity.this, jobId, resumeId, RecommendActivity.PRIVATERESUMEDETAILACTIVITY,isDetailState);
						}
					}
				}
			}else{
				PositionActivity.startToPosition(PrivateResumeDetailActivity.this, pm.getUserId(), resumeDetail.getId(), resumeDetail.getName());
			}
			break;
		case R.id.btn_communication_more:
			// Passes the resume's full note list to a screen that shows every communication
			// record.
			CommunicationRecordActivity.start(this,resumeDetail.getCommunicateNoteList());
			break;
		}
	}
}
