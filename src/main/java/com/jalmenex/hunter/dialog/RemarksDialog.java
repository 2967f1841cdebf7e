/*
 * Edits the free-text note on one resume listed in MyResumesActivity. onCreate shows the current
 * note under a title built from the name, and sizes the window to a share of the screen. Confirm
 * sends the note to the server. The dialog stays open until a successful reply, which also writes
 * the note into the activity's talentList at index and refreshes mAdapter.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.EditNoteRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class RemarksDialog extends Dialog implements OnClickListener {

	private MyResumesActivity context;
	private String name;
	private String text;
	private long userId;
	private long resumeId;
	/**
	 * Position in MyResumesActivity.talentList whose note is replaced after the server accepts the
	 * edit.
	 */
	private int index;

	private TextView tvTitle;
	private EditText etText;
	private Button btn_qx;
	private Button btn_qd;

	public RemarksDialog(MyResumesActivity context, String name, String text,
			long userId, long resumeId, int index) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.name = name;
		this.text = text;
		this.userId = userId;
		this.resumeId = resumeId;
		this.index = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Panning rather than resizing keeps the note field visible when the soft keyboard opens
		// over this fixed-size window.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.dialog_remarks);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(name + "的备注");
		etText = (EditText) findViewById(R.id.et_remarks);
		etText.setText(text);
		btn_qd = (Button) findViewById(R.id.btn_qd);
		btn_qd.setOnClickListener(this);
		btn_qx = (Button) findViewById(R.id.btn_qx);
		btn_qx.setOnClickListener(this);
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window takes 80% of the screen width and 60% of its height. On a 1080 by 1920
		// display that is 864 by 1152 pixels, truncated by the int cast.
		params.width = (int) (metrics.widthPixels * 0.8);
		params.height = (int) (metrics.heightPixels * 0.6);
		this.getWindow().setAttributes(params);
		this.getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qx:
			dismiss();
			break;
		case R.id.btn_qd:
			// Confirm does not dismiss here, so a blank note or a failed request leaves the dialog
			// open for another try.
			modifyRemarks();
			break;

		default:
			break;
		}
	}

	private void modifyRemarks() {
		final String note = etText.getText().toString();
		// Only a completely empty string is rejected, and it is flagged on the field without
		// sending anything. A note made only of spaces is sent.
		if (note.equals("")) {
			etText.setError("备注不能为空！");
		} else {
			// The note is final so the anonymous handler can write that same text into the list
			// once the server confirms it.
			HttpManager.getModifyRemarks(new EditNoteRequest(userId, resumeId,
					note), new AsyncHttpResponseHandler() {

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
							// Updating the local entry and refreshing the adapter shows the new
							// note without reloading the list. dismiss follows the toast.
							context.talentList.get(index).setNote(note);
							context.mAdapter
									.refreshData(context.talentList);
							UIUtils.showToastSafeAtMiddle("恭喜，提交成功！",
									Toast.LENGTH_SHORT);
							dismiss();
						} else {
							UIUtils.showToastSafeAtMiddle(
									response.getMsg(), Toast.LENGTH_SHORT);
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

}
