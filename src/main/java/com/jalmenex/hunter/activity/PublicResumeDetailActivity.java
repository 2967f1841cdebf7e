/*
 * Shows one resume's detail screen: a caller opens it through a startToResumeDetail overload,
 * onCreate reads the Intent extras in initData, binds views in initViews, wires clicks in
 * setListener and then fetches the resume with getResumeDetail. When a valid response arrives, the
 * content is revealed and fillData pushes the ResumeDetail into every view. onClick then drives
 * the three fold toggles and three server actions: storing the resume, revealing its contact
 * details, and recommending it. The resumeDetail field is shared by all of these and stays null
 * until the fetch succeeds. The static isRefresh flag carries a finished recommendation back into
 * onResume.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.ResumeDetail;
import com.jalmenex.hunter.request.ResumeDetailRequest;
import com.jalmenex.hunter.request.ResumeStoreRequest;
import com.jalmenex.hunter.request.ShovelResumeRequest;
import com.jalmenex.hunter.response.CollectResponse;
import com.jalmenex.hunter.response.ResumeDetailResponse;
import com.jalmenex.hunter.response.ShovelResumeResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for every button wired in setListener, so onClick dispatches on
 * the view id.
 */
public class PublicResumeDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Public and static, so code outside this instance can raise it while the screen is paused;
	 * onResume consumes it once, and initData clears it on each create so a value left over from
	 * an earlier screen does not mark a fresh resume as recommended.
	 */
	public static boolean isRefresh = false;

	/**
	 * 1 shows the communication record block in initViews and is also sent with the detail
	 * request; initData replaces this initializer with the Intent value, or -1 when it is absent.
	 */
	private int sourceType = 1;
	/**
	 * -1 means no resume was passed; onCreate then finishes instead of fetching.
	 */
	private long resumeId = -1;
	private long privateResumeId = -1;
	/**
	 * Stays -1 when the launching overload did not pass one, as with the first startToResumeDetail
	 * overload.
	 */
	private long jobId = -1; // 职位id
	private String comName = "";
	private String jobName = "";

	/**
	 * 1 shows the store button and hides the recommend button in initViews, and any other value
	 * does the reverse; fillData reapplies this rule together with hasFollow.
	 */
	private int state = 1;
	/**
	 * Chooses what the recommend button does: 1 opens PositionActivity, 2 opens RecommendActivity
	 * for jobId, and other values do nothing.
	 */
	private int sendResume = 1;
	/**
	 * -1 when absent; otherwise compared in onResume with RecommendActivity constants to pick the
	 * list screen to refresh, and forwarded to RecommendActivity.
	 */
	private int isDetailState;

	private TextView tvName;
	private TextView tvCompany;

	private TextView tvPosition;

	private TextView tvSchool;

	private TextView tvDegree;

	private TextView tvPhone;

	private TextView tvEmail;

	private TextView tvRemarks;

	private TextView tvDynamic;

	private TextView tvAge;

	private TextView tvMarriage;

	private TextView tvSex;

	private TextView tvAddress;

	private TextView tvExpectedPosition;

	private TextView tvExpectedSalary;

	private TextView tvExpectedPlace;

	private MyListView lvWorkExperience;

	private MyListView lvDegreeExperience;

	private TagListView mTagListView;

	private ImageView showOpenCloseStateWork;
	private ImageView showOpenCloseStateDegree;
	private ImageView showOpenCloseStateEvaluation;
	private Button btnOpenCloseWork;
	private Button btnOpenCloseDegree;
	private Button btnOpenCloseEvaluation;
	private Button btnCollect;
	private Button btnRecommend;
	private Button btnContactInformation;

	private LinearLayout llCommunication;

	private TextView tv_communication_date;
	private TextView tv_communication_context;
	private Button btn_communication_more;

	private TextView tvEvaluation;

	private TextView tvNoWork;

	private TextView tvNoEdu;
	private TextView tvNoRecord;

	/**
	 * Fold state of the work, education and self-evaluation sections; fillData and onClick both
	 * read these to decide what to show.
	 */
	private boolean isOpenWork;
	private boolean isOpenDegree;
	private boolean isOpenEvaluation;

	/**
	 * Recreated on each fillData call from the lists in resumeDetail.
	 */
	private ResumeDetailWorkAdapter workAdapter;
	private ResumeDetailDegreeAdapter degreeAdapter;

	private TextView tvContactInformation;

	private LinearLayout llContactInformation;
	private LinearLayout llCommunicationRecord;

	private LinearLayout llContent;

	/**
	 * Null until getResumeDetail succeeds; fillData, onResume and most click branches dereference
	 * it.
	 */
	private ResumeDetail resumeDetail;

	/**
	 * Filled by setUpData from the comma-separated skill keywords and handed to mTagListView.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();

	public PublicResumeDetailActivity() {
		super(true);
	}

	/**
	 * Starts the screen without job data, so on arrival jobId and isDetailState read back as -1
	 * and the two names as null; overridePendingTransition must come right after startActivity to
	 * replace the default transition.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity,
			int sourceType, long resumeId, long privateResumeId, int state,
			int sendResume) {
		Intent intent = new Intent(lastActivity,
				PublicResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("sourceType", sourceType);
		intent.putExtra("privateResumeId", privateResumeId);
		intent.putExtra("state", state);
		intent.putExtra("sendResume", sendResume);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * Adds the job id and names; isDetailState is then -1, so the recommend branch starts
	 * RecommendActivity without it.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity,
			int sourceType, long resumeId, long privateResumeId, int state,
			int sendResume, long jobId, String jobName, String comName) {
		Intent intent = new Intent(lastActivity,
				PublicResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("sourceType", sourceType);
		intent.putExtra("privateResumeId", privateResumeId);
		intent.putExtra("jobId", jobId);
		intent.putExtra("jobName", jobName);
		intent.putExtra("comName", comName);
		intent.putExtra("state", state);
		intent.putExtra("sendResume", sendResume);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * Full form: isDetailState also decides, after a recommendation, which list screen gets its
	 * refresh flag in onResume.
	 */
	public static void startToResumeDetail(BaseActivity lastActivity,
			int sourceType, long resumeId, long privateResumeId, int state,
			int sendResume, long jobId, String jobName, String comName,
			int isDetailState) {
		Intent intent = new Intent(lastActivity,
				PublicResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("sourceType", sourceType);
		intent.putExtra("privateResumeId", privateResumeId);
		intent.putExtra("jobId", jobId);
		intent.putExtra("jobName", jobName);
		intent.putExtra("comName", comName);
		intent.putExtra("state", state);
		intent.putExtra("sendResume", sendResume);
		intent.putExtra("isDetailState", isDetailState);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * The order is required: initData fills sourceType and state, which initViews reads, and
	 * setListener needs the buttons that initViews looks up. With resumeId -1 the screen shows an
	 * error toast and closes without sending any request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_detail_new);
		initData();
		initViews();
		setListener();
		System.out.println("555");
		if (resumeId != -1) {
			getResumeDetail();
		} else {
			showToast("数据异常，请及时反馈兔小帮");
			this.finish();
		}
	}

	/**
	 * When isRefresh was raised, the recommendation counts as done: the local model is marked
	 * recommended, the button is greyed, and the flag is passed on to the list screen named by
	 * isDetailState so that screen reloads. resumeDetail is dereferenced here, so the flag must
	 * not be raised before the detail has loaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			resumeDetail.setHasRecommend(1);
			btnRecommend.setBackgroundResource(R.drawable.btn_right_change);
			btnRecommend.setTextColor(Color.parseColor("#919191"));
			// Any other isDetailState, including -1, refreshes no list screen.
			if(isDetailState == RecommendActivity.TALENTDATABASEACTIVITY){
				TalentDatabaseActivity.isRefresh = true;
				System.out.println("11111");
			}else if(isDetailState == RecommendActivity.RESUMEBYJOBACTIVITY){
				ResumeByJobActivity.isRefresh = true;
				System.out.println("2222");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each missing extra falls back to -1, or to null for the two names, overwriting the field
	 * initializers; for example, the first overload leaves both jobId and isDetailState at -1.
	 */
	private void initData() {
		isRefresh = false;
		sourceType = getIntent().getIntExtra("sourceType", -1);
		resumeId = getIntent().getLongExtra("resumeId", -1);
		privateResumeId = getIntent().getLongExtra("privateResumeId", -1);
		jobId = getIntent().getLongExtra("jobId", -1);
		comName = getIntent().getStringExtra("comName");
		jobName = getIntent().getStringExtra("jobName");
		state = getIntent().getIntExtra("state", -1);
		sendResume = getIntent().getIntExtra("sendResume", -1);
		isDetailState = getIntent().getIntExtra("isDetailState", -1);
		// The work section starts open, and education and self-evaluation start closed.
		isOpenWork = true;
		isOpenDegree = false;
		isOpenEvaluation = false;
	}

	private void initViews() {
		setNaviStatus(true, "人才详情", false, -1);

		// Kept invisible until getResumeDetail succeeds, so the empty views never show on a failed
		// or slow fetch.
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		llContent.setVisibility(View.INVISIBLE);

		llCommunicationRecord = (LinearLayout) findViewById(R.id.ll_communication_record);
		// Only sourceType 1 shows the communication record; any other value removes the block from
		// the layout.
		if (sourceType == 1) {
			llCommunicationRecord.setVisibility(View.VISIBLE);
		} else {
			llCommunicationRecord.setVisibility(View.GONE);
		}
		llCommunication = (LinearLayout) findViewById(R.id.ll_communication);
		tv_communication_date = (TextView) findViewById(R.id.tv_communication_date);
		tv_communication_context = (TextView) findViewById(R.id.tv_communication_context);
		btn_communication_more = (Button) findViewById(R.id.btn_communication_more);
		llContactInformation = (LinearLayout) findViewById(R.id.ll_contact_information);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		tvDegree = (TextView) findViewById(R.id.tv_degree);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks);
		tvDynamic = (TextView) findViewById(R.id.tv_dynamic);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvMarriage = (TextView) findViewById(R.id.tv_marriage);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvExpectedPosition = (TextView) findViewById(R.id.tv_expected_position);
		tvExpectedSalary = (TextView) findViewById(R.id.tv_expected_salary);
		tvExpectedPlace = (TextView) findViewById(R.id.tv_expected_place);
		tvNoWork = (TextView) findViewById(R.id.tv_no_work);
		tvNoWork.setVisibility(View.GONE);
		tvNoEdu = (TextView) findViewById(R.id.tv_no_education);
		tvNoEdu.setVisibility(View.GONE);
		tvNoRecord = (TextView) findViewById(R.id.tv_no_record);
		tvNoRecord.setVisibility(View.GONE);

		// close_btn marks an open section and open_btn a closed one, matching the fold flags from
		// initData; onClick swaps the icons the same way.
		showOpenCloseStateWork = (ImageView) findViewById(R.id.show_open_close_state_work);
		showOpenCloseStateWork.setBackgroundResource(R.drawable.close_btn);

		showOpenCloseStateEvaluation = (ImageView) findViewById(R.id.show_open_close_state_evaluation);
		showOpenCloseStateEvaluation.setBackgroundResource(R.drawable.open_btn);

		showOpenCloseStateDegree = (ImageView) findViewById(R.id.show_open_close_state_degree);
		showOpenCloseStateDegree.setBackgroundResource(R.drawable.open_btn);

		btnOpenCloseWork = (Button) findViewById(R.id.btn_open_close_work);
		btnOpenCloseDegree = (Button) findViewById(R.id.btn_open_close_degree);
		btnOpenCloseEvaluation = (Button) findViewById(R.id.btn_open_close_evaluation);
		btnCollect = (Button) findViewById(R.id.btn_collect);
		btnRecommend = (Button) findViewById(R.id.btn_recommend);
		if (this.state == 1) {
			btnCollect.setVisibility(View.VISIBLE);
			btnRecommend.setVisibility(View.GONE);
		} else {
			btnCollect.setVisibility(View.GONE);
			btnRecommend.setVisibility(View.VISIBLE);
		}
		btnContactInformation = (Button) findViewById(R.id.btn_contact_information);
		tvContactInformation = (TextView) findViewById(R.id.tv_contact_information);
		tvEvaluation = (TextView) findViewById(R.id.tv_evaluation);
		// Hidden at start because isOpenEvaluation starts false; only the evaluation toggle shows
		// it.
		tvEvaluation.setVisibility(View.GONE);

		lvWorkExperience = (MyListView) findViewById(R.id.lv_resume_work_experience);
		lvWorkExperience.setVisibility(View.VISIBLE);

		lvDegreeExperience = (MyListView) findViewById(R.id.lv_resume_degree_experience);
		lvDegreeExperience.setVisibility(View.GONE);
		mTagListView = (TagListView) findViewById(R.id.tv_resume_skill);
	}

	/**
	 * Runs after a successful fetch and needs resumeDetail set. For work and education, a
	 * non-empty list gets a fresh adapter and is shown only if its section is open; a null or
	 * empty list shows the 'none' text, and only when the section is open. The remaining views get
	 * placeholder text when a value is empty.
	 */
	public void fillData() {
		if (resumeDetail.getWorkExpList() != null) {
			// 有工作经验
			if (resumeDetail.getWorkExpList().size() > 0) {
				tvNoWork.setVisibility(View.GONE);
				if (isOpenWork) {
					lvWorkExperience.setVisibility(View.VISIBLE);
				} else {
					lvWorkExperience.setVisibility(View.GONE);
				}
				workAdapter = new ResumeDetailWorkAdapter(
						resumeDetail.getWorkExpList());
				lvWorkExperience.setAdapter(workAdapter);
				lvWorkExperience.setFocusable(false);
				lvWorkExperience.setFocusableInTouchMode(false);
				lvWorkExperience.setItemsCanFocus(false);

			} else {
				// 列表为空
				if (isOpenWork) {
					tvNoWork.setVisibility(View.VISIBLE);
					lvWorkExperience.setVisibility(View.GONE);
				} else {
					tvNoWork.setVisibility(View.GONE);
					lvWorkExperience.setVisibility(View.GONE);
				}
				workAdapter = new ResumeDetailWorkAdapter(
						resumeDetail.getWorkExpList());
				lvWorkExperience.setAdapter(workAdapter);
				lvWorkExperience.setFocusable(false);
				lvWorkExperience.setFocusableInTouchMode(false);
				lvWorkExperience.setItemsCanFocus(false);
			}
		} else {
			// 没有工作经验
			if (isOpenWork) {
				tvNoWork.setVisibility(View.VISIBLE);
				lvWorkExperience.setVisibility(View.GONE);
			} else {
				tvNoWork.setVisibility(View.GONE);
				lvWorkExperience.setVisibility(View.GONE);
			}
		}

		if (resumeDetail.getEduList() != null) {
			// 有教育背景
			if (resumeDetail.getEduList().size() > 0) {
				tvNoEdu.setVisibility(View.GONE);
				if (isOpenDegree) {
					lvDegreeExperience.setVisibility(View.VISIBLE);
				} else {
					lvDegreeExperience.setVisibility(View.GONE);
				}
				degreeAdapter = new ResumeDetailDegreeAdapter(
						resumeDetail.getEduList());
				lvDegreeExperience.setAdapter(degreeAdapter);
				lvDegreeExperience.setFocusable(false);
				lvDegreeExperience.setFocusableInTouchMode(false);
				lvDegreeExperience.setItemsCanFocus(false);
			} else {
				// 列表为空
				if (isOpenDegree) {
					tvNoEdu.setVisibility(View.VISIBLE);
					lvDegreeExperience.setVisibility(View.GONE);
				} else {
					tvNoEdu.setVisibility(View.GONE);
					lvDegreeExperience.setVisibility(View.GONE);
				}
				degreeAdapter = new ResumeDetailDegreeAdapter(
						resumeDetail.getEduList());
				lvDegreeExperience.setAdapter(degreeAdapter);
				lvDegreeExperience.setFocusable(false);
				lvDegreeExperience.setFocusableInTouchMode(false);
				lvDegreeExperience.setItemsCanFocus(false);
			}
		} else {
			// 没有教育背景
			if (isOpenDegree) {
				tvNoEdu.setVisibility(View.VISIBLE);
				lvDegreeExperience.setVisibility(View.GONE);
			} else {
				tvNoEdu.setVisibility(View.GONE);
				lvDegreeExperience.setVisibility(View.GONE);
			}
		}

		// Only the first note is shown, with the full list left for CommunicationRecordActivity; a
		// null list leaves these views as initViews set them.
		if (resumeDetail.getCommunicateNoteList() != null) {
			if (resumeDetail.getCommunicateNoteList().size() > 0) {
				tvNoRecord.setVisibility(View.GONE);
				llCommunication.setVisibility(View.VISIBLE);
				// When the first note's time formats to an empty string, the date line is hidden
				// and only the note text is shown.
				if (StringUtils.isEmpty(TimeUtil
						.getYearMonthDayHourMinite(resumeDetail
								.getCommunicateNoteList().get(0)
								.getCreate_time()))) {
					tv_communication_date.setVisibility(View.GONE);
				} else {
					tv_communication_date.setVisibility(View.VISIBLE);
					tv_communication_date.setText(TimeUtil
							.getYearMonthDayHourMinite(resumeDetail
									.getCommunicateNoteList().get(0)
									.getCreate_time()));
				}
				tv_communication_context.setText(resumeDetail
						.getCommunicateNoteList().get(0).getNote());
			} else {
				tvNoRecord.setVisibility(View.VISIBLE);
				llCommunication.setVisibility(View.GONE);
			}
		}

		// The contact block shows only after the contact data was revealed (hasShovel non-zero)
		// and at least one of phone or email is present.
		if (resumeDetail.getHasShovel() == 0) {
			llContactInformation.setVisibility(View.GONE);
		} else {
			if (StringUtils.isEmpty(resumeDetail.getTelephone())
					&& StringUtils.isEmpty(resumeDetail.getEmail())) {
				llContactInformation.setVisibility(View.GONE);
			} else {
				llContactInformation.setVisibility(View.VISIBLE);
			}
		}

		tvName.setText(resumeDetail.getName());
		tvName.setFocusable(true);
		// The text is set even when the view is hidden, so a later visibility change needs no
		// refill.
		if (StringUtils.isEmpty(resumeDetail.getCompany())) {
			tvCompany.setVisibility(View.GONE);
		} else {
			tvCompany.setVisibility(View.VISIBLE);
		}
		tvCompany.setText(resumeDetail.getCompany());
		if (StringUtils.isEmpty(resumeDetail.getPosition())) {
			tvPosition.setVisibility(View.GONE);
		} else {
			tvPosition.setVisibility(View.VISIBLE);
		}
		tvPosition.setText(resumeDetail.getPosition());
		if (StringUtils.isEmpty(resumeDetail.getSchool())) {
			tvSchool.setVisibility(View.GONE);
		} else {
			// Names shorter than 12 characters show whole; longer ones are cut, so a 15-character
			// name shows its first 12 characters plus '...', and a name of exactly 12 characters
			// also gains the '...'.
			if (resumeDetail.getSchool().length() < 12) {
				tvSchool.setText(resumeDetail.getSchool());
			} else {
				tvSchool.setText(resumeDetail.getSchool().substring(0, 12)
						+ "...");
			}

		}
		tvDegree.setText(resumeDetail.getDegree());
		if (StringUtils.isEmpty(resumeDetail.getTelephone())) {
			tvPhone.setVisibility(View.GONE);
		} else {
			tvPhone.setVisibility(View.VISIBLE);
		}
		tvPhone.setText(resumeDetail.getTelephone());
		tvEmail.setText(resumeDetail.getEmail());

		if (StringUtils.isEmpty(resumeDetail.getNote())) {
			tvRemarks.setText("暂无备注");
		} else {
			tvRemarks.setText(resumeDetail.getNote());
		}
		if (StringUtils.isEmpty(resumeDetail.getOrderStatus())) {
			tvDynamic.setText("暂无动态");
		} else {
			// Line breaks collapse to spaces here, while in the self-evaluation below '<br>' tags
			// become line breaks.
			tvDynamic.setText(resumeDetail.getOrderStatus().replaceAll("\n", " "));
		}
		if (StringUtils.isEmpty(resumeDetail.getSelfEvaluation())) {
			tvEvaluation.setText("未填写");
		} else {
			tvEvaluation.setText(resumeDetail.getSelfEvaluation().replaceAll(
					"<br>", "\n"));
		}
		// Ages outside 1 to 99 show as kept private instead of a number.
		if (resumeDetail.getAge() > 0 && resumeDetail.getAge() < 100) {
			tvAge.setText("年龄：" + resumeDetail.getAge() + "岁");
		} else {
			tvAge.setText("年龄：" + "保密");
		}
		if (StringUtils.isEmpty(resumeDetail.getMarriageStatus())) {
			tvMarriage.setText("婚姻：" + "保密");
		} else {
			tvMarriage.setText("婚姻：" + resumeDetail.getMarriageStatus());
		}
		if (StringUtils.isEmpty(resumeDetail.getSex())) {
			tvSex.setText("性别：" + "保密");
		} else {
			tvSex.setText("性别：" + resumeDetail.getSex());
		}
		if (StringUtils.isEmpty(resumeDetail.getAddress())) {
			tvAddress.setText("住址：" + "保密");
		} else {
			tvAddress.setText("住址：" + resumeDetail.getAddress());
		}
		if (StringUtils.isEmpty(resumeDetail.getExpectOccupation())) {
			tvExpectedPosition.setText("保密");
		} else {
			tvExpectedPosition.setText(resumeDetail.getExpectOccupation());
		}
		// Both bounds 0 means negotiable; when one bound is 0, only the other is shown. For
		// example, low 8000 and high 15000 display as '8k-15k'.
		if (resumeDetail.getExpectSalaryMonthLow() == 0
				&& resumeDetail.getExpectSalaryMonthHigh() == 0) {
			tvExpectedSalary.setText("期望薪资：面议");
		} else if (resumeDetail.getExpectSalaryMonthLow() == 0) {
			tvExpectedSalary.setText("期望薪资："
					+ resumeDetail.getExpectSalaryMonthHigh() / 1000 + "k");
		} else if (resumeDetail.getExpectSalaryMonthHigh() == 0) {
			tvExpectedSalary.setText("期望薪资："
					+ resumeDetail.getExpectSalaryMonthLow() / 1000 + "k");
		} else {
			tvExpectedSalary.setText("期望薪资："
					+ resumeDetail.getExpectSalaryMonthLow() / 1000 + "k-"
					+ resumeDetail.getExpectSalaryMonthHigh() / 1000 + "k");
		}

		if (StringUtils.isEmpty(resumeDetail.getExpectArea())) {
			tvExpectedPlace.setText("期望地点：" + "保密");
		} else {
			tvExpectedPlace.setText("期望地点：" + resumeDetail.getExpectArea());
		}

		// 设置填充技能标签
		if (!StringUtils.isEmpty(resumeDetail.getSkillKeywords())) {
			String[] skillKeywords = resumeDetail.getSkillKeywords()
					.split(",");
			setUpData(skillKeywords);
			mTagListView.setTags(mTags);
		}
		// Not yet stored shows the active store button; stored shows it greyed.
		if (resumeDetail.getHasFollow() == 0) {
			btnCollect.setText("收藏");
			btnCollect
					.setBackgroundResource(R.drawable.btn_left_default);
			btnCollect.setTextColor(Color.WHITE);
		} else {
			btnCollect.setText("已收藏");
			btnCollect.setBackgroundResource(R.drawable.btn_left_change);
			btnCollect.setTextColor(Color.parseColor("#919191"));
		}

		// Greys the contact button once the contact data was revealed, the same look
		// shovelCurrentResume applies after success.
		if (resumeDetail.getHasShovel() == 0) {
			btnContactInformation
					.setBackgroundResource(R.drawable.btn_right_default);
			tvContactInformation.setTextColor(Color.WHITE);
		} else {
			btnContactInformation
					.setBackgroundResource(R.drawable.btn_right_change);
			tvContactInformation.setTextColor(Color.parseColor("#919191"));
		}

		if (resumeDetail.getHasRecommend() == 0) {
			btnRecommend.setText("推荐");
			btnRecommend.setBackgroundResource(R.drawable.btn_left_default);
		} else {
			btnRecommend.setText("已推荐");
			btnRecommend.setBackgroundResource(R.drawable.btn_left_change);
		}
		// Overrides the choice made in initViews: the store button shows only while the resume is
		// not stored and state is 1, and in every other case the recommend button shows instead.
		if (resumeDetail.getHasFollow() == 0
				&& this.state == 1) {
			btnCollect.setVisibility(View.VISIBLE);
			btnRecommend.setVisibility(View.GONE);
		} else {
			btnCollect.setVisibility(View.GONE);
			btnRecommend.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {
		btnOpenCloseWork.setOnClickListener(this);
		btnOpenCloseDegree.setOnClickListener(this);
		btnOpenCloseEvaluation.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnRecommend.setOnClickListener(this);
		btnContactInformation.setOnClickListener(this);
		btn_communication_more.setOnClickListener(this);
	}

	/**
	 * Appends one checked tag per title, using the array index as its id; mTags is not cleared
	 * here, so tags from an earlier call stay in the list.
	 */
	private void setUpData(final String[] titles) {
		for (int i = 0; i < titles.length; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(titles[i]);
			mTags.add(tag);
		}

	}

	/**
	 * Every branch except the three fold toggles reads resumeDetail, and the toggles read it too
	 * when opening a list section.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open_close_work:
			// Opening applies the same null and empty rules as fillData; closing hides both the
			// list and its empty text.
			isOpenWork = isOpenWork ? false : true;
			if (isOpenWork) {
				showOpenCloseStateWork.setBackgroundResource(R.drawable.close_btn);
				if (resumeDetail.getWorkExpList() == null) {
					tvNoWork.setVisibility(View.VISIBLE);
					lvWorkExperience.setVisibility(View.GONE);
				} else {
					if (resumeDetail.getWorkExpList().size() > 0) {
						tvNoWork.setVisibility(View.GONE);
						lvWorkExperience.setVisibility(View.VISIBLE);
					} else {
						tvNoWork.setVisibility(View.VISIBLE);
						lvWorkExperience.setVisibility(View.GONE);
					}
				}
			} else {
				showOpenCloseStateWork.setBackgroundResource(R.drawable.open_btn);
				tvNoWork.setVisibility(View.GONE);
				lvWorkExperience.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_open_close_degree:
			isOpenDegree = isOpenDegree ? false : true;
			if (isOpenDegree) {
				showOpenCloseStateDegree.setBackgroundResource(R.drawable.close_btn);
				if (resumeDetail.getEduList() == null) {
					tvNoEdu.setVisibility(View.VISIBLE);
					lvDegreeExperience.setVisibility(View.GONE);
				} else {
					if (resumeDetail.getEduList().size() > 0) {
						tvNoEdu.setVisibility(View.GONE);
						lvDegreeExperience.setVisibility(View.VISIBLE);
					} else {
						tvNoEdu.setVisibility(View.VISIBLE);
						lvDegreeExperience.setVisibility(View.GONE);
					}
				}
			} else {
				showOpenCloseStateDegree.setBackgroundResource(R.drawable.open_btn);
				tvNoEdu.setVisibility(View.GONE);
				lvDegreeExperience.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_open_close_evaluation:
			isOpenEvaluation = isOpenEvaluation ? false : true;
			if (isOpenEvaluation) {
				showOpenCloseStateEvaluation.setBackgroundResource(R.drawable.close_btn);
				tvEvaluation.setVisibility(View.VISIBLE);
			} else {
				showOpenCloseStateEvaluation.setBackgroundResource(R.drawable.open_btn);
				tvEvaluation.setVisibility(View.GONE);
			}

			break;
		case R.id.btn_collect:

			// collectCurrentResume is only reached here, when the resume is not yet stored.
			if (resumeDetail.getHasFollow() == 0) {
				collectCurrentResume();
			} else {
				showToast("该简历已经收藏了！");
			}

			break;
		case R.id.btn_recommend:
			// A resume without a phone cannot be recommended; the phone checked here may have been
			// filled in by shovelCurrentResume.
			if(StringUtils.isEmpty(resumeDetail.getTelephone())){
				UIUtils.showToastSafeAtMiddle("候选人没有联系方式，不可推！", Toast.LENGTH_SHORT);
			}else{
				if (this.sendResume == 1) {
					// 发人才
					PositionActivity.startToPosition(
							PublicResumeDetailActivity.this, pm.getUserId(),
							resumeId, resumeDetail.getName());
				} else if (this.sendResume == 2) {
					// 推荐简历
					if (resumeDetail.getHasRecommend() == 1) {
						showToast("人才已经推荐过此职位");
					} else {
						// -1 means the caller passed no isDetailState, so the overload without it
						// is used.
						if(isDetailState == -1){
							RecommendActivity.start(PublicResumeDetailActivity.this,
									jobId, resumeId, RecommendActivity.PUBLICRESUMEDETAILACTIVITY);
						}else{
							RecommendActivity.start(PublicResumeDetailActivity.this,
									jobId, resumeId, RecommendActivity.PUBLICRESUMEDETAILACTIVITY,isDetailState);
						}
						
					}
				}
			}
			
			break;
		case R.id.btn_contact_information:
			// Only before the contact data is revealed: a confirm dialog asks about spending
			// points, and its text adds a no-phone note when hasTelephoneInPub is not 1.
			// Confirming calls shovelCurrentResume and closes the dialog.
			if (resumeDetail.getHasShovel() == 0) {
				String msg = "";
				if (resumeDetail.getHasTelephoneInPub() == 1) {
					msg = "确定消耗15积分查看此联系方式？";
				} else {
					msg = "确定消耗15积分查看此联系方式？" + "\n\n(此简历无电话！)";
				}
				UIUtils.showAlertDialog(false, msg, new OnClickListener() {
					@Override
					public void onClick(View v) {
						shovelCurrentResume();
						UIUtils.hideAlertDialog();
					}
				});
			} else {
				showToast("该简历已经看过联系方式了！");
			}

			break;
		case R.id.btn_communication_more:
			// Passes the full note list, which may be null when the response had none.
			CommunicationRecordActivity.start(
					PublicResumeDetailActivity.this,
					resumeDetail.getCommunicateNoteList());
			break;
		default:
			break;
		}
	}

	/** 获取简历详情 */
	private void getResumeDetail() {

		// Sends the user id, resumeId, sourceType and jobId, with the loading indicator shown from
		// onStart until onFinish. Only a parsed, successful response with a non-null detail stores
		// resumeDetail, reveals the content and fills it; anything else, including a parse
		// exception, leaves the content invisible.
		HttpManager.getResumeDetail(new ResumeDetailRequest(pm.getUserId(),
				resumeId, sourceType, jobId), new AsyncHttpResponseHandler() {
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
					ResumeDetailResponse response = JSON.parseObject(content,
							ResumeDetailResponse.class);
					if (response != null && response.isSuccess()
							&& response.getResumeDetail() != null) {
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

	/** 查看简历 */
	private void shovelCurrentResume() {

		// Uses the public resume id when it is positive, otherwise the resume's own id.
		long id;
		if (resumeDetail.getPubResumeId() > 0) {
			id = resumeDetail.getPubResumeId();
		} else {
			id = resumeDetail.getId();
		}
		HttpManager.getShovelResume(new ShovelResumeRequest(pm.getUserId(), id),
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
							UIUtils.hideLoading();
							ShovelResumeResponse response = JSON.parseObject(
									content, ShovelResumeResponse.class);
							// On success the model and views are updated in place, so later clicks
							// see hasShovel 1 and the new phone; the server's message is shown
							// whether the request succeeded or not.
							if (response != null) {
								if (response.isSuccess()) {
									resumeDetail.setHasShovel(1);
									btnContactInformation
											.setBackgroundResource(R.drawable.btn_right_change);
									tvContactInformation
											.setTextColor(Color.parseColor("#919191"));
									llContactInformation
											.setVisibility(View.VISIBLE);
									// An empty email or phone from the server keeps the value
									// already shown.
									String email = response.getShovelResume()
											.getEmail();
									if (!StringUtils.isEmpty(email)) {
										resumeDetail.setEmail(email);
										tvEmail.setText(email);
										tvEmail.setVisibility(View.VISIBLE);
									}
									String telephone = response.getShovelResume()
											.getTelephone();
									if (!StringUtils.isEmpty(telephone)) {
										resumeDetail.setTelephone(telephone);
										tvPhone.setText(telephone);
										tvPhone.setVisibility(View.VISIBLE);
									}
									pm.setGoldShovelLeftNum(response.getShovelResume()
											.getGoldShovelLeftCount());
								}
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
						UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。",
								Toast.LENGTH_SHORT);
					}
				});
	}

	/** 收藏简历 */
	private void collectCurrentResume() {
		// Captured when the request is sent; the only caller runs this while hasFollow is 0, so
		// the success branch below reopens the screen.
		final int hasFollow = resumeDetail.getHasFollow();
		// Sends pubResumeId unless it is 0, in which case the resume's own id is sent.
		HttpManager.getStoreResume(new ResumeStoreRequest(pm.getUserId(),
				resumeDetail.getPubResumeId() == 0 ? resumeDetail.getId()
						: resumeDetail.getPubResumeId(), ""),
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
							UIUtils.hideLoading();
							CollectResponse response = JSON.parseObject(
									content, CollectResponse.class);
							if (response != null) {
								if (response.isSuccess()) {
									if (hasFollow == 0) {
										// finish() only schedules the close, so this instance can
										// still start the new screen and its animation below.
										PublicResumeDetailActivity.this
												.finish();
										// The screen is reopened with the returned resume id as
										// both resumeId and privateResumeId, sourceType 1 and
										// state 2. Because state is 2, the new screen shows the
										// recommend button. sendResume is 2 when this screen had a
										// positive jobId and 1 otherwise. The job, its names and
										// isDetailState go on with it.
										startToResumeDetail(
												PublicResumeDetailActivity.this,
												1,
												response.getResumeId(),
												response.getResumeId(),
												2,
												jobId > 0 ? 2
														: 1, jobId, jobName, comName, isDetailState);
										// The library (tab 1) reloads to show the stored talent.
										App.isRefreshTalent = true;
										showToast("收藏成功！");
									}
								} else {
									// A failed store shows the server's message and leaves this
									// screen open.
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
						UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。",
								Toast.LENGTH_SHORT);
					}
				});
	}

}
