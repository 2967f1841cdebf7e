/*
 * Asks, over TalentDatabaseActivity, whether the talent has been contacted and should be
 * recommended to a position, then posts that recommendation with the typed reason. onCreate fills
 * the title and the coloured question and wires both buttons. Confirm runs setRecommend and then
 * closes the dialog at once, so the request finishes after the dialog is gone. On success the
 * callback writes straight into the activity's talentList and mAdapter at index, so index must be
 * the row the dialog was opened for.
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
import com.jalmenex.hunter.activity.TalentDatabaseActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.MyTalentRecommendRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class MyTalentDialog extends Dialog implements OnClickListener {
	
	private TalentDatabaseActivity context;
	private String title;
	private String name;
	private String position;
	private long resumeId;
	private long userId;
	/**
	 * Position in the host's talentList of the row that the success callback marks as contacted.
	 */
	private int index;
	private TextView tvTitle;
	private TextView tvContent;
	private EditText etReason;
	private Button btnQd;
	private Button btnQx;
	private long jobId;
	private String reason;

	public MyTalentDialog(TalentDatabaseActivity context,String title,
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
        // Offsets follow the fixed text: the lead-in is 8 characters, the middle phrase 10 and the
        // ending 4. With a 2-character name and a 3-character position, grey covers 0..8 and
        // 10..20, blue covers 8..10 and 20..23, and the last grey span is 23..27 of 27. name and
        // position must be non-null because their lengths are taken.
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
			// setRecommend reads the reason field before dismiss runs. The request then completes
			// in the background, and its callbacks still use the activity reference.
			setRecommend();
			dismiss();
			break;
		default:
			break;
		}
	}
	
	private void setRecommend() {
		// The reason typed in the dialog is sent with the user, job and resume ids. The loading
		// indicator is shown in onStart and hidden in onFinish, and also in onFailure.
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
								// Setting iscontact to 1 and handing the same list back to the
								// adapter updates the row in place rather than fetching the list
								// again.
								context.talentList.get(index).setIscontact(1);
								context.mAdapter.refreshData(context.talentList);
								UIUtils.showToastSafeAtMiddle(
										"恭喜，推荐成功！",
										Toast.LENGTH_SHORT);								
							} else {
								// When the response says it did not succeed, the server's own
								// message is shown unchanged.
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
