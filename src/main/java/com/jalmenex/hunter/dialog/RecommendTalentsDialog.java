/*
 * Asks, over RecommendTalentsActivity, for confirmation that a contacted talent should be
 * recommended to a position, then sends the recommendation with the reason entered in the dialog.
 * The layout, the coloured question and the button handling are built in onCreate. Confirm starts
 * the request and dismisses immediately, leaving the asynchronous callback to finish alone. A
 * successful reply sets iscontact on the activity's talentList entry at index and pushes the list
 * back into mAdapter.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.RecommendTalentsActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.MyTalentRecommendRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class RecommendTalentsDialog extends Dialog implements OnClickListener {
	
	private RecommendTalentsActivity context;
	private String title;
	private String name;
	private String position;
	private long resumeId;
	private long userId;
	/**
	 * Row in RecommendTalentsActivity.talentList that gets marked as contacted once the server
	 * accepts the recommendation.
	 */
	private int index;
	private TextView tvTitle;
	private TextView tvContent;
	private EditText etReason;
	private Button btnQd;
	private Button btnQx;
	private long jobId;
	private String reason;

	public RecommendTalentsDialog(RecommendTalentsActivity context,String title,
			String name,String position,long resumeId,long userId, long jobId,
			int index,String reason) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.title = title;
		this.name = name;
		this.position = position;
		this.resumeId = resumeId;
		this.userId = userId;
		this.jobId = jobId;
		this.index = index;
		this.reason = reason;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_talent);
		
		etReason = (EditText) findViewById(R.id.et_reason);
		tvTitle = (TextView) findViewById(R.id.dialogtitle);
		tvTitle.setText(title);
		tvContent = (TextView) findViewById(R.id.dialogcontent);
		// grey for the fixed text, blue for the talent name and the position
		SpannableStringBuilder msp = new SpannableStringBuilder("您确定已经和人才"+name+"沟通过，并将其推荐到"+position+"职位么？");
        // The five spans alternate grey and blue around the two inserted values, using fixed
        // widths of 8, 10 and 4 for the constant text. For example, a 3-character name and a
        // 5-character position give blue at 8..11 and 21..26, and grey at 26..30 for the ending.
        // Both strings must be non-null.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8d8e90")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#5ba5e7")), 8, name.length()+8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8d8e90")), name.length()+8, name.length()+18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#5ba5e7")), name.length()+18, name.length()+18+position.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8d8e90")), msp.length()-4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(msp);
		
		btnQd = (Button) findViewById(R.id.btn_qd);
		btnQd.setOnClickListener(this);
		btnQx = (Button) findViewById(R.id.btn_qx);
		btnQx.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qx:
			dismiss();
			break;
		case R.id.btn_qd:
			setRecommend();
			// The reason text is captured inside setRecommend before this dismiss. Only the
			// network callbacks outlive the dialog.
			dismiss();
			break;
		default:
			break;
		}
	}
	
	private void setRecommend() {
		// The user, job and resume ids and the typed reason are sent. The loading indicator is
		// shown in onStart and hidden in onFinish and onFailure.
		HttpManager.getMyRecommendList(
				new MyTalentRecommendRequest(userId, jobId, resumeId, etReason.getText().toString()),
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
							BaseResponse response = JSON.parseObject(content,
									BaseResponse.class);
							if (response != null && response.isSuccess()) {
								// The entry is changed in place and the same list is given back to
								// the adapter so the row redraws as contacted.
								context.talentList.get(index).setIscontact(1);
								context.mAdapter.refreshData(context.talentList);
								UIUtils.showToastSafeAtMiddle(
										"恭喜，推荐成功！",
										Toast.LENGTH_SHORT);								
							} else {
								// On a reply that is not successful, the server's message is shown
								// as a toast. The dialog is already closed at this point.
								UIUtils.showToastSafeAtMiddle(
										response.getMsg(),
										Toast.LENGTH_SHORT);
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

}
