/*
 * Shows one resume from the user's talent pool on two tabs: basic info, and a work history with
 * projects nested under jobs. onCreate reads the launch extras, sends an asynchronous detail
 * request and then builds the views. On a successful response, filldata fills the header and the
 * buttons. The education, work and project JSON strings are then parsed with org.json into fields,
 * and setDate shows the last job and the school. The work tab is built from workList only when
 * that tab is opened. The bottom buttons recommend, collect or uncollect, reveal contact details
 * after a confirmation (the shovel request) or add a contact, and each request's result updates
 * both resumeDetail and the visible widgets.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.dialog.AddContactDialog;
import com.jalmenex.hunter.dialog.OpenPositionsDialog;
import com.jalmenex.hunter.dialog.RecommendDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.EducationInfo;
import com.jalmenex.hunter.model.MyResumeDetail;
import com.jalmenex.hunter.model.Project;
import com.jalmenex.hunter.model.WorkExper;
import com.jalmenex.hunter.request.CollectResumeRequest;
import com.jalmenex.hunter.request.MyResumeDetailRequest;
import com.jalmenex.hunter.request.ShovelResumeRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.MyResumeDetailResponse;
import com.jalmenex.hunter.response.ShovelResumeResponse;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All listened views share the single onClick switch below; setListener registers this activity on
 * each of them.
 */
public class MyResumeDetailActivity extends BaseActivity implements OnClickListener {

	private ScrollView scrollViewBaseInfoRoot;
	private ScrollView scrollViewWorkDetailRoot;

	/**
	 * Created with the activity on the main thread; used only to delay the tab content swap until
	 * after the indicator animation has started.
	 */
	private Handler handler = new Handler();
	private View viewTabIndicator;

	public Button btnRecommend;
	public Button btnCollect;
	public Button btnAdd;
	public Button btnShovel;
	private TextView tvBaseInfo;
	private TextView tvProjectExperience;
	private ImageView ivHeard;
	public TextView tvUserName;
	public TextView tvWorth;
	public TextView tvAge;
	public TextView tvExpectCity;
	public TextView tvDegree;
	public TextView tvWorkAllTime;
	private TextView tvCurrentComName;
	private TextView tvCurrentComTime;
	private TextView tvCurrentComJob;
	private TextView tvSchoolName;
	private TextView tvSchoolTime;
	private TextView tvSpecialty;
	private TextView tvSelfEvaluation;
	private View viewBaseInfoRoot;
	private LinearLayout llWorkDetailRoot;
	public LinearLayout llPhoneAndEmail;

	public TextView tvEmail;
	public TextView tvPhNum;

	/**
	 * -1 means no id was passed; onCreate then sends no request and the screen is never filled.
	 */
	public long resumeId = -1;

	/**
	 * Recommendation state from the launcher: 1 means already recommended and 0 means not yet
	 * recommended for the given job. Any other value (the -1 default from the short overload)
	 * means there is no job context. filldata and the recommend click both branch on these three
	 * cases.
	 */
	private int isRecommend = -1;
	private MyResumeDetail resumeDetail;
	private String reasonStr = "";
	private boolean isDetail;

	public boolean isRefresh=false;

	private MyResumeDetailRequest detailRequest;

	/**
	 * Start and end strings of the first entry in the work-history JSON, shown by setDate as the
	 * current job period.
	 */
	private String lastJobStart;
	private String lastJobEnd;
	/**
	 * First entry of the education-history JSON; stays null when no entry was read, which setDate
	 * checks.
	 */
	private EducationInfo educationInfo;
	/**
	 * Work entries parsed from the response, with projects attached by date range. Null until a
	 * response arrives; its date strings are rewritten in place each time the work tab is built.
	 */
	private List<WorkExper> workList;
	private OpenPositionsDialog myDialog;
	private DisplayImageOptions options;

	public String name;
	public String comName;
	public String jobName;
	public long jobId;
	public int position;
	public boolean isTuijian=false;

	/**
	 * Passes everything a recommendation needs: the candidate name, company and job names for the
	 * dialog text, plus the job id and list position that onClick forwards to RecommendDialog.
	 * isTuijian decides whether the collect button can appear.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity, long resumeId, int isRecommend,String name,String comName,String jobName,long jobId,int position,boolean isTuijian) {
		Intent intent = new Intent(lastActivity, MyResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("isRecommend", isRecommend);
		intent.putExtra("name", name);
		intent.putExtra("comName", comName);
		intent.putExtra("jobName", jobName);
		intent.putExtra("jobId", jobId);
		intent.putExtra("position", position);
		intent.putExtra("isTuijian", isTuijian);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Short form: because only the id is passed, onCreate reads isRecommend, jobId and position as
	 * -1 and the strings as null. That leads to the position-picker branch when the recommend
	 * button is tapped.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity, long resumeId) {
		Intent intent = new Intent(lastActivity, MyResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Switches the screen to the recommended state without reloading: later recommend taps hit the
	 * already-recommended toast, and the button turns grey.
	 */
	public void setData(){
		isRefresh=true;
		isRecommend=1;
		btnRecommend.setText("已推荐");
		btnRecommend.setBackgroundColor(0xffe1e1e1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui" , "我的人才库简历详情");
		isRefresh=false;

		// Each extra falls back to -1, false or null when the activity is launched through the
		// short overload.
		resumeId = getIntent().getLongExtra("resumeId", -1);
		isRecommend = getIntent().getIntExtra("isRecommend", -1);
		isTuijian = getIntent().getBooleanExtra("isTuijian", false);
		name = getIntent().getStringExtra("name");
		comName = getIntent().getStringExtra("comName");
		jobName = getIntent().getStringExtra("jobName");
		jobId=getIntent().getLongExtra("jobId", -1);
		position=getIntent().getIntExtra("position",-1);

		// The request goes out before setContentView. This works because the handler's callbacks
		// are delivered through the main thread's looper and cannot run until onCreate returns, by
		// which time the views and the image options exist.
		if (resumeId != -1) {
			detailRequest = new MyResumeDetailRequest(resumeId);
			getResumeDetail();
		}
		initViews();
		setListener();

		// Empty URI, failure, loading and stub all use the same default head icon; loaded images
		// are cached in memory and on disc.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.icon_heard_male)
				.showImageOnFail(R.drawable.icon_heard_male).showImageOnLoading(R.drawable.icon_heard_male).showStubImage(R.drawable.icon_heard_male)
				.build();
	}

	/**
	 * Must run before setListener and before any response callback, since every widget field is
	 * assigned only here.
	 */
	public void initViews() {
		setContentView(R.layout.activity_my_resume_detail);
		setNaviStatus(true, "简历详情", true, -1);

		btnRecommend = (Button)findViewById(R.id.btn_recommend);
		btnCollect = (Button)findViewById(R.id.btn_collect);
		btnShovel = (Button)findViewById(R.id.btn_shovel);
		btnAdd = (Button)findViewById(R.id.btn_add);

		tvBaseInfo = (TextView)findViewById(R.id.tv_base_info);
		tvProjectExperience = (TextView)findViewById(R.id.tv_project_experience);
		viewTabIndicator = findViewById(R.id.view_indicator_search_tab);

		ivHeard = (ImageView)findViewById(R.id.iv_user_heard_resume_detail);
		tvUserName = (TextView)findViewById(R.id.tv_user_name_resume_detail);
		tvWorth = (TextView)findViewById(R.id.tv_worth_resume_detail);

		tvAge = (TextView)findViewById(R.id.tv_age_resume_detail);
		tvExpectCity = (TextView)findViewById(R.id.tv_expect_city_resume_detail);
		tvDegree = (TextView)findViewById(R.id.tv_degree_resume_detail);
		tvWorkAllTime = (TextView)findViewById(R.id.tv_work_alltime_resume_detail);

		llPhoneAndEmail=(LinearLayout)findViewById(R.id.ll_phone_email_resume_detail);
		tvPhNum = (TextView)findViewById(R.id.tv_phone_num_resume_detail);
		tvEmail = (TextView)findViewById(R.id.tv_email_resume_detail);

		tvCurrentComName = (TextView)findViewById(R.id.tv_current_com_name_resume_detail);
		tvCurrentComTime = (TextView)findViewById(R.id.tv_current_job_time_resume_detail);
		tvCurrentComJob = (TextView)findViewById(R.id.tv_current_job_name_resume_detail);

		tvSchoolName = (TextView)findViewById(R.id.tv_school_name_resume_detail);
		tvSchoolTime = (TextView)findViewById(R.id.tv_school_time_resume_detail);
		tvSpecialty = (TextView)findViewById(R.id.tv_specialty_resume_detail);

		tvSelfEvaluation = (TextView)findViewById(R.id.tv_self_evaluation_resume_detail);

		viewBaseInfoRoot = findViewById(R.id.view_base_info_root);
		scrollViewBaseInfoRoot = (ScrollView)findViewById(R.id.scrollView_base_info_root);
		scrollViewWorkDetailRoot = (ScrollView)findViewById(R.id.view_work_experience_root);
		llWorkDetailRoot = (LinearLayout)findViewById(R.id.ll_work_experience_root);

	}

	public void setListener() {
		btnRecommend.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnShovel.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		tvBaseInfo.setOnClickListener(this);
		tvProjectExperience.setOnClickListener(this);
		scrollViewBaseInfoRoot.setOnClickListener(this);
		viewBaseInfoRoot.setOnClickListener(this);
		llWorkDetailRoot.setOnClickListener(this);
		tvPhNum.setOnClickListener(this);

	}

	/**
	 * Stores the resume and fills the header, buttons, contact row, last company and self
	 * evaluation; a null argument leaves the screen untouched. Button visibility depends on
	 * isRecommend, the resume's sourceType, and whether the telephone and email are empty.
	 */
	public void filldata(MyResumeDetail resume) {
		this.resumeDetail = resume;
		if (resumeDetail != null) {
			BitmapUtils.setIvIcon(resumeDetail.getIcon(), ivHeard, options);
			// Hidden first, then shown in only two cases below: not recommended with sourceType 1
			// and no telephone, or no job context with no telephone and a sourceType other than 2.
			btnAdd.setVisibility(View.GONE);

			// A store value of 1 means collected; any other value shows the plain collect label.
			if(resumeDetail.getStore()==1){
				btnCollect.setText("已收藏");
			}else{
				btnCollect.setText("收 藏");
			}

			if(isRecommend == 1){
				btnRecommend.setText("已推荐");
                // In all three branches, the shovel button appears only for sourceType 2 with both
                // telephone and email empty.
                if(resumeDetail.getSourceType()==2&& StringUtils.isEmpty(resumeDetail.getTelephone())
						&& StringUtils.isEmpty(resumeDetail.getEmail())){
                    btnShovel.setVisibility(View.VISIBLE);
                }else{
                    btnShovel.setVisibility(View.GONE);
                }

				// The collect button can appear only with a job context (isRecommend 0 or 1) and
				// isTuijian set; the third branch always hides it.
				if (isTuijian) {
					btnCollect.setVisibility(View.VISIBLE);
				} else {
					btnCollect.setVisibility(View.GONE);
				}
			}else if (isRecommend == 0) {
				btnRecommend.setText("推 荐");
				if(resumeDetail.getSourceType()==2&& StringUtils.isEmpty(resumeDetail.getTelephone())
						&& StringUtils.isEmpty(resumeDetail.getEmail())){
					btnShovel.setVisibility(View.VISIBLE);
				}else if(resumeDetail.getSourceType()==1&&StringUtils.isEmpty(resumeDetail.getTelephone())){
					btnShovel.setVisibility(View.GONE);
					btnAdd.setVisibility(View.VISIBLE);
				}else{
					btnShovel.setVisibility(View.GONE);
				}
				if (isTuijian) {
					btnCollect.setVisibility(View.VISIBLE);
				} else {
					btnCollect.setVisibility(View.GONE);
				}
			} else{
				if(StringUtils.isEmpty(resumeDetail.getTelephone())&&resumeDetail.getSourceType()!=2){
					btnAdd.setVisibility(View.VISIBLE);
				}
				btnRecommend.setText("推 荐");
				btnCollect.setVisibility(View.GONE);
				if(resumeDetail.getSourceType()==2&& StringUtils.isEmpty(resumeDetail.getTelephone())
						&& StringUtils.isEmpty(resumeDetail.getEmail())){
					btnShovel.setVisibility(View.VISIBLE);
				}else{
					btnShovel.setVisibility(View.GONE);
				}
			}

			tvUserName.setText(resumeDetail.getResumeName());
			// Optional header fields are hidden rather than shown empty when their value is zero
			// or empty; for example, a yearSalary of 30 shows as 30 followed by the per-year
			// suffix.
			if (resumeDetail.getYearSalary() > 0) {
				tvWorth.setText(resumeDetail.getYearSalary() + "万/年");
			} else {
				tvWorth.setVisibility(View.GONE);
			}

			if (resumeDetail.getAge() > 0) {
				// An age of exactly 115 shows a fixed text instead of the number.
				if (resumeDetail.getAge() != 115) {
					tvAge.setText(resumeDetail.getAge() + "岁");
				} else {
					tvAge.setText("保密");
				}
			} else {
				tvAge.setVisibility(View.GONE);
			}

			if (StringUtils.isEmpty(resumeDetail.getAddress())) {
				tvExpectCity.setVisibility(View.GONE);
			} else {
				// Long city strings are cut to three characters plus an ellipsis, so a
				// five-character address shows its first three characters followed by '...'.
				if (resumeDetail.getAddress().length() > 3) {
					tvExpectCity.setText(resumeDetail.getAddress().substring(0, 3) + "...");
				} else {
					tvExpectCity.setText(resumeDetail.getAddress());
				}
			}

			if (!StringUtils.isEmpty(resumeDetail.getDegreeString())) {
				tvDegree.setText(resumeDetail.getDegreeString());
			} else {
				tvDegree.setVisibility(View.GONE);
			}

			if (resumeDetail.getWorkYears() > 0) {
				tvWorkAllTime.setText(resumeDetail.getWorkYears() + "年经验");
			} else {
				tvWorkAllTime.setVisibility(View.GONE);
			}

			// The contact row is hidden when both telephone and email are empty; a successful
			// shovel response makes it visible again later.
			if(StringUtils.isEmpty(resumeDetail.getTelephone())&&StringUtils.isEmpty(resumeDetail.getEmail())){
				llPhoneAndEmail.setVisibility(View.GONE);
			}else{
                if(!StringUtils.isEmpty(resumeDetail.getTelephone())){
                    tvPhNum.setVisibility(View.VISIBLE);
                    tvPhNum.setText(resumeDetail.getTelephone());
                }else{
                    tvPhNum.setVisibility(View.VISIBLE);
                }
                if(!StringUtils.isEmpty(resumeDetail.getEmail())){
                    tvEmail.setVisibility(View.VISIBLE);
                    tvEmail.setText(resumeDetail.getEmail());
                }else{
                    tvEmail.setVisibility(View.GONE);
                }
            }
			if (!StringUtils.isEmpty(resumeDetail.getLastCompany())) {
				tvCurrentComName.setText(resumeDetail.getLastCompany());
			} else {
				tvCurrentComName.setText("某公司");
			}
			if (!StringUtils.isEmpty(resumeDetail.getLastWorkPosition())) {
				tvCurrentComJob.setText(resumeDetail.getLastWorkPosition());
			} else {
				tvCurrentComJob.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(resumeDetail.getSelfEvaluation())) {
				// The server text uses <br> and &&& as line breaks, and both become CRLF; five
				// trailing line breaks pad the end, and the empty case gets the same padding.
				tvSelfEvaluation.setText(resumeDetail.getSelfEvaluation().replace("<br>", "\r\n").replace("&&&","\r\n")+"\r\n\r\n\r\n\r\n\r\n");
			} else {
				tvSelfEvaluation.setText("\r\n\r\n\r\n\r\n\r\n");
			}
		}
	}

	/**
	 * Runs once, after the work history is parsed. It shows the last job period as start-end, with
	 * a bare dash on the missing side: a start of A with an empty end shows 'A-', and both empty
	 * shows nothing. It then fills the school block from educationInfo.
	 */
	public void setDate(){
		if(StringUtils.isEmpty(lastJobStart)&& StringUtils.isEmpty(lastJobEnd)){
			tvCurrentComTime.setText("");
		}else if(StringUtils.isEmpty(lastJobStart)){
			tvCurrentComTime.setText("-"+lastJobEnd);
		}else if(StringUtils.isEmpty(lastJobEnd)){
			tvCurrentComTime.setText(lastJobStart+"-");
		}else{
			tvCurrentComTime.setText(lastJobStart+"-"+ lastJobEnd);
		}

		// no education history was parsed
		if (educationInfo == null) {
			return;
		}
		if (!StringUtils.isEmpty(educationInfo.getSchool())) {
			tvSchoolName.setText(educationInfo.getSchool());
		} else {
			tvSchoolName.setText("某大学");
		}
		// School dates appear only when a start date exists; the end date is appended as is, even
		// when empty.
		if (!StringUtils.isEmpty(educationInfo.getStartDateShow())) {
			tvSchoolTime.setText(educationInfo.getStartDateShow() + "-" + educationInfo.getEndDateShow());
		}
		if (!StringUtils.isEmpty(educationInfo.getMajor())) {
			tvSpecialty.setText(educationInfo.getMajor());
		} else {
			tvSpecialty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_recommend:
				// Three cases follow isRecommend: 1 only shows a toast, 0 opens the recommend
				// dialog for the known job, and anything else opens the position picker.
				if(isRecommend==1){
					UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位", Toast.LENGTH_SHORT);
				}else if(isRecommend==0){
					// The job label is the company name, the possessive character, then the job
					// name: comName X and jobName Y give 'X的Y'.
					new RecommendDialog(this, "小兔提示", name, comName + "的" + jobName, resumeId, pm.getUserId(), jobId, position).show();
				}else{
					// Needs the loaded resume for its name, so taps before the response arrives do
					// nothing.
					if(resumeDetail != null){
						PositionActivity.startToPosition(this, pm.getUserId(), resumeId, resumeDetail.getResumeName());
					}
				}
				break;

			case R.id.btn_collect:	//收藏按钮
				collectCurrentResume();
				break;

			case R.id.btn_shovel:	//铲子按钮
				String msg;
				// The confirmation gains an extra line when getIsHaveContact is not 1. The request
				// is sent only from the dialog's confirm button, which also closes the dialog.
				if(resumeDetail.getIsHaveContact()==1){
					msg="确定消耗15积分查看此联系方式？";
				}else{
					msg="确定消耗15积分查看此联系方式？\n\n(此简历无电话！)";
				}
				UIUtils.showAlertDialog(false,msg , new OnClickListener() {
					@Override
					public void onClick(View v) {
						shovelCurrentResume();
						UIUtils.hideAlertDialog();
					}
				});
				break;

			case R.id.btn_add:			//添加操作
				new AddContactDialog(this, resumeId).show();
				break;

			case R.id.tv_base_info:
				showBaseInfoView();
				break;
			case R.id.tv_project_experience:
				showWorkExperiencesView();
				break;
			case R.id.tv_phone_num_resume_detail:
				if(!StringUtils.isEmpty(resumeDetail.getTelephone())){
					// ACTION_DIAL only opens the dialer with the number filled in; nothing is
					// dialled automatically.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resumeDetail.getTelephone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Does nothing when the base tab is already visible. The indicator animation starts at once
	 * and stays at its end position through setFillAfter; the tab colours and the visibility swap
	 * run 320 ms later through handler.
	 */
	private void showBaseInfoView() {
		if (scrollViewBaseInfoRoot.getVisibility() != View.VISIBLE) {
			final Animation animation =AnimationUtils.loadAnimation(this, R.anim.translate_one_zero);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					tvBaseInfo.setTextColor(Color.parseColor("#50a0e6"));
					tvProjectExperience.setTextColor(Color.parseColor("#8A8B8D"));
					scrollViewWorkDetailRoot.setVisibility(View.INVISIBLE);
					scrollViewBaseInfoRoot.setVisibility(View.VISIBLE);
				}
			}, 320);
			animation.setFillAfter(true);
			viewTabIndicator.startAnimation(animation);
		}
	}

	/**
	 * Mirrors showBaseInfoView, but also rebuilds the work list from scratch on every visit to the
	 * tab. removeAllViews first keeps rows from piling up, and any exception during the build is
	 * printed, leaving the rows already added.
	 */
	private void showWorkExperiencesView() {
		if (scrollViewWorkDetailRoot.getVisibility() != View.VISIBLE) {
			final Animation animation =AnimationUtils.loadAnimation(this, R.anim.translate_zero_one);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					tvBaseInfo.setTextColor(Color.parseColor("#8A8B8D"));
					tvProjectExperience.setTextColor(Color.parseColor("#50a0e6"));
					scrollViewBaseInfoRoot.setVisibility(View.INVISIBLE);
					scrollViewWorkDetailRoot.setVisibility(View.VISIBLE);
				}

			}, 320);
			animation.setFillAfter(true);
			viewTabIndicator.startAnimation(animation);
			try {
				llWorkDetailRoot.removeAllViews();
				addComExperience2View(llWorkDetailRoot, workList);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Inflates one row per work entry in list order, each with its own nested project list; a null
	 * or empty list adds nothing.
	 */
	private void addComExperience2View(LinearLayout llWorkDetailRoot, List<WorkExper> workList) {
		if (workList != null && workList.size() > 0) {
			if (workList != null && workList.size() > 0) {
				for (int i = 0; i < workList.size(); i++) {
					LinearLayout llCom = (LinearLayout)View.inflate(this, R.layout.item_com_experience_resume_detail, null);
					TextView tvComName = (TextView)llCom.findViewById(R.id.tv_com_name_com_experience);
					TextView tvJobTime = (TextView)llCom.findViewById(R.id.tv_job_time_com_experience);
					TextView tvJobCom = (TextView)llCom.findViewById(R.id.tv_job_name_com_experience);
					TextView tvComJobContent = (TextView)llCom.findViewById(R.id.tv_work_content_com_experience);

					if (!StringUtils.isEmpty(workList.get(i).getPosition())) {
						tvJobCom.setText(workList.get(i).getPosition());
					} else {
						tvJobCom.setText("某职位");
					}
					// Dates are rewritten inside the WorkExper itself: '2012-06-01 00:00:00'
					// becomes '2012.06.01 ' with the trailing space kept. A second pass finds no
					// dashes or midnight text, so the repeated rebuilds leave the values
					// unchanged.
					if (!StringUtils.isEmpty(workList.get(i).getStartTime())) {
						workList.get(i).setStartTime(workList.get(i).getStartTime().replace("-", ".").replace("00:00:00", ""));
					}
					if (!StringUtils.isEmpty(workList.get(i).getEndTime())) {
						workList.get(i).setEndTime(workList.get(i).getEndTime().replace("-", ".").replace("00:00:00", ""));
					}
					tvJobTime.setText(workList.get(i).getStartTime() + "-" + workList.get(i).getEndTime());

					tvComName.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(workList.get(i).getComName())) {
						// Company names longer than 16 characters are cut to 16 plus '...'.
						if (workList.get(i).getComName().length() > 16) {
							tvComName.setText(workList.get(i).getComName().substring(0, 16) + "...");
						} else {
							tvComName.setText(workList.get(i).getComName());
						}
					} else {
						tvComName.setText("某公司");
					}
					View viewDivider = llCom.findViewById(R.id.view_divider_work_content_com_experience);
					// If the content is blank after trimming and replacing &&&, both the text and
					// its divider are hidden.
					if (StringUtils.isBlank(workList.get(i).getContent().trim().replace("&&&", "\r\n"))) {
						viewDivider.setVisibility(View.GONE);
						tvComJobContent.setVisibility(View.GONE);
					} else {
						viewDivider.setVisibility(View.VISIBLE);
						tvComJobContent.setVisibility(View.VISIBLE);
						tvComJobContent.setText(workList.get(i).getContent().trim().replace("&&&", "\r\n"));
					}

					viewDivider = llCom.findViewById(R.id.view_divider_ll_projects);
					LinearLayout llProjects = (LinearLayout)llCom.findViewById(R.id.ll_projects_com_experience);
					// Projects get their own divider and container; without projects, both are
					// hidden.
					if(workList.get(i).getProjects() != null && workList.get(i).getProjects().size()>0){
						viewDivider.setVisibility(View.VISIBLE);
						addProjectExperience2View(llProjects, workList.get(i).getProjects());
					}else{
                        viewDivider.setVisibility(View.GONE);
                        llProjects.setVisibility(View.GONE);
                   }
					// Only the last row shows the extra blank-space view.
					if (i == workList.size() - 1) {
						llCom.findViewById(R.id.view_blank_space).setVisibility(View.VISIBLE);
					}

					llWorkDetailRoot.addView(llCom);
				}
			}
		}
	}

	/**
	 * Adds one inflated item per project, in list order. Start and end times are rewritten in
	 * place the same way as work dates, and content that is empty after trimming hides the content
	 * block.
	 */
	private void addProjectExperience2View(LinearLayout llProjects, List<Project> projects) {
		if (projects != null && projects.size() > 0) {
			if (projects != null && projects.size() > 0) {
				for (int j = 0; j < projects.size(); j++) {
					View projectItem = View.inflate(this, R.layout.item_project_experience_resume_detail, null);
					TextView tvProjectName = (TextView)projectItem.findViewById(R.id.tv_project_name_com_experience);
					TextView tvProjectTime = (TextView)projectItem.findViewById(R.id.tv_project_time_com_experience);
					TextView tvProjectContent = (TextView)projectItem.findViewById(R.id.tv_project_content_com_experience);

					if (!StringUtils.isEmpty(projects.get(j).getProjectStartTime())) {
						projects.get(j).setProjectStartTime(
								projects.get(j).getProjectStartTime().replace("-", ".").replace("00:00:00", ""));
					}
					if (!StringUtils.isEmpty(projects.get(j).getProjectEndTime())) {
						projects.get(j).setProjectEndTime(
								projects.get(j).getProjectEndTime().replace("-", ".").replace("00:00:00", ""));
					}
					tvProjectTime.setText(projects.get(j).getProjectStartTime() + "-"
							+ projects.get(j).getProjectEndTime());
					// Numbering starts at 1, so the second project named P shows as '项目2: P'.
					tvProjectName.setText("项目" + (j + 1) + ": " + projects.get(j).getProjectName());
					LinearLayout llProjectContent = (LinearLayout)projectItem
							.findViewById(R.id.ll_project_content_com_experience);
					if (StringUtils.isEmpty(projects.get(j).getProjectContent().trim())) {
						llProjectContent.setVisibility(View.GONE);
					} else {
						llProjectContent.setVisibility(View.VISIBLE);
						tvProjectContent.setText(projects.get(j).getProjectContent().trim().replace("&&&", "\r\n"));
					}

					llProjects.addView(projectItem);
				}
			}
		}
	}

	/**
	 * Fetches the detail for detailRequest. Only a successful response with a detail object is
	 * used; filldata runs first, so the header is filled before any history string is parsed.
	 * Parsing then goes education, work, setDate, projects. Work must come before projects because
	 * projects are matched against workList. Exceptions that reach the outer catch are printed and
	 * end the parsing at that point.
	 */
	private void getResumeDetail() {
		HttpManager.getMyResumeDetail(detailRequest, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			};

			public void onFinish() {
				super.onFinish();
				UIUtils.hideLoading();
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				try {
					MyResumeDetailResponse response = JSON.parseObject(content, MyResumeDetailResponse.class);
					if (response != null && response.isSuccess() && response.getResumeDetail() != null) {

						filldata(response.getResumeDetail());

						try {
							// Only the entry at index 0 is kept; later entries are read but
							// ignored.
							JSONArray arr = new JSONArray(response.getResumeDetail().getEducationHistory());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.getJSONObject(i);
								if(i == 0){
									String startDateShow = obj.getString("start_date");
									String endDateShow = obj.getString("end_date");
									String school = obj.getString("school");
									String major = obj.getString("major");
									educationInfo = new EducationInfo(startDateShow, endDateShow, school, major);
								}
							}
						} catch (JSONException e) {
						}

						try {
							JSONArray arr = new JSONArray(response.getResumeDetail().getWorkHistory());
							// A fresh list for each response; the entry at index 0 also supplies
							// lastJobStart and lastJobEnd.
							workList = new ArrayList<WorkExper>();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.getJSONObject(i);
								if (i==0){
									lastJobStart=obj.getString("start_date");
									lastJobEnd=obj.getString("end_date");
								}
								String com_name = obj.getString("hl_com_name");
								String job_name = obj.getString("hl_position");
								String start_date = obj.getString("start_date");
								String end_date = obj.getString("end_date");
								String workContent = obj.getString("content");
								// Numeric years and months are kept beside the display strings so
								// projects can be matched by range below.
								long startYear = obj.getLong("start_work_year");
								long endYear = obj.getLong("end_work_year");
								long startMonth = obj.getLong("start_work_month");
								long endMonth = obj.getLong("end_work_month");
								workList.add(new WorkExper(com_name, job_name, start_date, end_date, workContent, startYear, startMonth, endYear, endMonth));
							}
						} catch (JSONException e) {
						}
						// Must follow the work parse, since it reads lastJobStart, lastJobEnd and
						// educationInfo assigned above.
						setDate();

						try {
							JSONArray arr = new JSONArray(response.getResumeDetail().getProjectHistory());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.getJSONObject(i);
								long startYear = obj.getLong("start_work_year");
								long endYear = obj.getLong("end_work_year");
								long startMonth = obj.getLong("start_work_month");
								long endMonth = obj.getLong("end_work_month");
								String projectName = obj.getString("proj_name");
								String projectContent = obj.getString("proj_content");
								String projectStartTime = obj.getString("start_date");
								String projectEndTime = obj.getString("end_date");

								// A project is attached to every work entry whose range contains
								// it, so it can land on several entries or none. Dates compare as
								// year*12+month: project 2013/01–2013/03 is inside job 2012/06–2014/12.
								for (int j = 0; j < workList.size(); j++) {
									// Both bounds are inclusive, so a project that ends in the
									// same month as the job still attaches.
									if (startYear * 12 + startMonth >= workList.get(j).getStartYear() * 12 + workList.get(j).getStartMonth()
											&& endYear * 12 + endMonth <= workList.get(j).getEndYear() * 12 + workList.get(j).getEndMonth()) {
										workList.get(j).setProject(new Project(projectName, projectContent,
												projectStartTime, projectEndTime));
									}
								}
							}
						} catch (JSONException e) {
						}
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

	/**
	 * 铲子操作
	 */
	private void shovelCurrentResume() {
		// Sends the user id and the loaded resume's id, so resumeDetail must already be set. On
		// success, a revealed email or phone is written into resumeDetail as well as the views, so
		// later phone taps dial the new number. The three returned counts are saved through
		// setShovelAndRadishNum.
		HttpManager.getShovelResume(new ShovelResumeRequest(pm.getUserId(), resumeDetail.getId()), new AsyncHttpResponseHandler() {

			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			public void onFinish() {
				super.onFinish();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					UIUtils.hideLoading();
					ShovelResumeResponse response = JSON.parseObject(content, ShovelResumeResponse.class);
					if (response != null) {

						if (response.isSuccess()) {
							llPhoneAndEmail.setVisibility(View.VISIBLE);

							String newEmail = response.getShovelResume().getEmail();
							if (!StringUtils.isEmpty(newEmail)) {
								resumeDetail.setEmail(newEmail);

								tvEmail.setText(newEmail);
								tvEmail.setVisibility(View.VISIBLE);
							}

							String newPhone = response.getShovelResume().getTelephone();
							if (!StringUtils.isEmpty(newPhone)) {
								resumeDetail.setTelephone(newPhone);

								tvPhNum.setText(newPhone);
								tvPhNum.setVisibility(View.VISIBLE);
							}

							setShovelAndRadishNum(response.getShovelResume().getGoldShovelLeftCount(), response.getShovelResume().getShovelLeftCount(),response.getShovelResume().getRadishLeftCount());
						}
						// The server message is shown whether or not isSuccess is true.
						showToast(response.getMsg());
					} else {
						showToast("服务器错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
				UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。", Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * 收藏操作
	 */
	private void collectCurrentResume(){
		// Toggle: a store of 1 sends 2, and any other store sends 1. On success, a start of 2
		// becomes store 1 with the collected label, and a start of 1 becomes store 2 with the
		// plain label. The anonymous handler captures state as it was at tap time.
		int state=resumeDetail.getStore();
		HttpManager.getCollectResume(new CollectResumeRequest(resumeDetail.getId(), state==1?2:1, pm.getUserId()), new AsyncHttpResponseHandler(){
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			public void onFinish() {
				super.onFinish();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					UIUtils.hideLoading();
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
					if (response != null) {
						if (response.isSuccess()) {
							if(state==2){
								resumeDetail.setStore(1);
								showToast("收藏成功！");
								btnCollect.setText("已收藏");
							}else{
								resumeDetail.setStore(2);
								showToast("取消成功！");
								btnCollect.setText("收 藏");
							}
						}else{
							showToast(response.getMsg());
						}
					} else {
						showToast("操作失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
				UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。", Toast.LENGTH_SHORT);
			}

		});
	}

	/**
	 * Writes the three remaining counts from the shovel response into pm.
	 */
	private void setShovelAndRadishNum(int goldShovelNum, int shovelNum,int radishNum) {
		pm.setGoldShovelLeftNum(goldShovelNum);
		pm.setShovelLeftNum(shovelNum);
		pm.setRadishLeftCount(radishNum);
	}
}
