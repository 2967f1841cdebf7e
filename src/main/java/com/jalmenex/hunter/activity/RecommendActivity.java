/*
 * Collects and submits a recommendation of one resume for one job. Launchers pass jobId, resumeId
 * and a state code naming the calling screen. onClick checks four text fields in order, and only
 * when all are filled does setRecommend post them. On a successful response, the calling screen's
 * static isRefresh flag is set and this screen finishes, so the caller reloads or updates in its
 * onResume.
 */
package com.jalmenex.hunter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.MyTalentRecommendRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class RecommendActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Caller codes sent as state (and as detailState); setRecommend maps each code to the
	 * isRefresh flag of one activity class.
	 */
	public static final int JOBDETAILACTIVITY = 0;
	public static final int PRIVATERESUMEDETAILACTIVITY = 1;
	public static final int PUBLICRESUMEDETAILACTIVITY = 2;
	public static final int POSITIONACTIVITY = 3;
	public static final int TALENTDATABASEACTIVITY = 4;
	public static final int JOBBYRESUMEACTIVITY = 5;
	public static final int RESUMEBYJOBACTIVITY = 6;
	
	private Button btnQd;
	public EditText etReason;
	public EditText reasons_for_leaving;
	public EditText salary;
	public EditText expected_salary;
	private Context context;
	private long jobId,resumeId;
	/**
	 * -1 when the Intent lacks the extra. That value matches no case in setRecommend, so no screen
	 * is flagged.
	 */
	private int state = 0; //来自哪个Activity
	private int detailState = 0; //来自哪个Activity的职位和选择的人才详情
	private boolean isDetail = false ; //上界面是否为详情界面
	
	public static void start(BaseActivity lastActivity, long jobId,long resumeId,int state) {
		Intent intent = new Intent(lastActivity, RecommendActivity.class);
		intent.putExtra("state", state); //从哪个界面跳转来的
		intent.putExtra("jobId", jobId); //职位id
		intent.putExtra("resumeId", resumeId); //简历id
		intent.putExtra("isDetail", false); //由人才界面或者职位界面跳转来的
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/**
	 * Used when the recommendation starts from a detail screen that knows which list screen it
	 * came from; that list screen's code goes in the "state2" extra.
	 */
	public static void start(BaseActivity lastActivity, long jobId,long resumeId,int state,int detailState) {
		Intent intent = new Intent(lastActivity, RecommendActivity.class);
		intent.putExtra("state", state); //从哪个界面跳转来的
		intent.putExtra("state2", detailState); //从哪个界面的职位和选择的人才详情
		intent.putExtra("jobId", jobId); //职位id
		intent.putExtra("resumeId", resumeId); //简历id
		intent.putExtra("isDetail", true); //由详情界面跳转来的
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public RecommendActivity() {
		super(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jobId= getIntent().getLongExtra("jobId", -1);
		resumeId= getIntent().getLongExtra("resumeId", -1);
		state= getIntent().getIntExtra("state", -1);
		detailState= getIntent().getIntExtra("state2", -1);
		isDetail = getIntent().getBooleanExtra("isDetail", false);
		setContentView(R.layout.activity_recommend);
		initViews();
		setListener();
	}
	
	/**
	 * 初始化View
	 */
	private void initViews() {	
		setNaviStatus(true,"确认推荐",false,-1);
		etReason = (EditText) findViewById(R.id.et_recommended_reason);
		reasons_for_leaving = (EditText) findViewById(R.id.et_reasons_for_leaving);
		salary = (EditText) findViewById(R.id.et_salary);
		expected_salary = (EditText) findViewById(R.id.et_expected_salary);
		btnQd = (Button) findViewById(R.id.btn_ok);
	}

	private void setListener() {
		btnQd.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Only the first empty field in this order gets an error and stops the check. For
			// example, with salary and reason both empty, only salary is marked and nothing is
			// sent.
			if(StringUtils.isEmpty(reasons_for_leaving.getText().toString())){
				reasons_for_leaving.setError("请填写离职原因！");
			}else if(StringUtils.isEmpty(salary.getText().toString())){
				salary.setError("请填写薪资架构！");
			}else if(StringUtils.isEmpty(expected_salary.getText().toString())){
				expected_salary.setError("请填写期望薪资！");
			}else if(StringUtils.isEmpty(etReason.getText().toString())){
				etReason.setError("请填写推荐理由！");
			}else{
				setRecommend();
			}
			break;
		}
	}
	
	/**
	 * 执行推荐操作
	 */
	public void setRecommend(){
		// The request carries the user id, jobId and resumeId, then the recommendation reason,
		// leaving reason, salary structure and expected salary, in that order.
		HttpManager.getMyRecommendList(new MyTalentRecommendRequest(pm.getUserId(), jobId, resumeId,etReason.getText().toString(), reasons_for_leaving.getText().toString(), salary.getText().toString(), expected_salary.getText().toString()),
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
					BaseResponse response  = JSON.parseObject(content, BaseResponse.class);
					// The flag is set before finish() so the caller sees it in onResume as soon as
					// it returns to the foreground.
					if(response!=null&&response.isSuccess()){
						UIUtils.showToastSafeAtMiddle("恭喜，推荐成功！", Toast.LENGTH_SHORT);
						switch (state) {
							case JOBDETAILACTIVITY:
								JobDetailActivity2.isRefresh = true;
								break;
							case PRIVATERESUMEDETAILACTIVITY:
								PrivateResumeDetailActivity.isRefresh = true;
								break;
							case PUBLICRESUMEDETAILACTIVITY:
								PublicResumeDetailActivity.isRefresh = true;
								break;
							case POSITIONACTIVITY:
								PositionActivity.isRefresh = true;
								break;
							case TALENTDATABASEACTIVITY:
								TalentDatabaseActivity.isRefresh = true;
								break;
							case JOBBYRESUMEACTIVITY:
								JobByResumeActivity.isRefresh = true;
								break;
							case RESUMEBYJOBACTIVITY:
								ResumeByJobActivity.isRefresh = true;
								break;
						}
						finish();
					}else{
						// Uses the server's message when a response was parsed; a null parse
						// result falls back to the generic error text. In both cases the screen
						// stays open for another try.
						UIUtils.showToastSafeAtMiddle(response == null ? "推荐异常，请及时反馈客服！" : response.getMsg(), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On network failure the form stays filled and open, so the user can submit again.
				UIUtils.hideLoading();
				UIUtils.showToastSafeAtMiddle("推荐异常，请及时反馈客服！", Toast.LENGTH_SHORT);
			}
			});
	}
}
