/*
 * Edits the note on one talent shown in MyTalentsFragment, mirroring the activity-based remarks
 * dialog. onCreate takes its Context and the display size from the fragment's activity, so the
 * fragment must be attached when the dialog is built and created. Empty input is refused locally.
 * Otherwise the note is sent, and on success it is stored into the fragment's mStrcList at index
 * before strcAdapter is refreshed and the dialog closes.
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
import com.jalmenex.hunter.fragment.MyTalentsFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.EditNoteRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class RemarksDialog2 extends Dialog implements OnClickListener {

	/**
	 * Hosting fragment. Its mStrcList and strcAdapter receive the saved note, and its activity
	 * supplies the Context and the screen size.
	 */
	private MyTalentsFragment context;
	private String name;
	private String text;
	private long userId;
	private long resumeId;
	private int index;

	private TextView tvTitle;
	private EditText etText;
	private Button btn_qx;
	private Button btn_qd;

	public RemarksDialog2(MyTalentsFragment context, String name, String text,
			long userId, long resumeId, int index) {
		// The Dialog needs a Context, so the fragment's activity is passed instead of the fragment
		// itself. A detached fragment would supply no activity here.
		super(context.getActivity(), R.style.Theme_Dialog);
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
		// Screen metrics come through the fragment's activity. With a 720 by 1280 display, the
		// window below becomes 576 by 768 pixels.
		context.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();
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
			// The dialog is not closed on confirm; only the success path dismisses it, so errors
			// keep the typed note on screen.
			modifyRemarks();
			break;

		default:
			break;
		}
	}

	private void modifyRemarks() {
		final String note = etText.getText().toString();
		// An empty field gets an inline error and no request is made. Any non-empty text,
		// whitespace included, is sent.
		if (note.equals("")) {
			etText.setError("备注不能为空！");
		} else {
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
							// The confirmed note replaces the entry at index, and the whole list
							// is handed back to strcAdapter to redraw.
							context.mStrcList.get(index).setNote(note);
							context.strcAdapter
									.refreshData(context.mStrcList);
							UIUtils.showToastSafeAtMiddle("恭喜，提交成功！",
									Toast.LENGTH_SHORT);
							dismiss();
						} else {
							// A reply that is not successful shows the server's message and keeps
							// the dialog open for editing.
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
