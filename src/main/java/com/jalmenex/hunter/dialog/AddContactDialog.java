/*
 * A phone-entry dialog opened from MyResumeDetailActivity that sends the typed number for one
 * resume id through HttpManager.getAddPhone. On a successful response it writes the number into
 * the host activity's public views, hides the activity's add button, and stores the phone and a
 * refresh flag in static fields of MyResumesActivity before dismissing. onCreate binds et_phone
 * and both buttons, so it must run before onClick or AddPhone can work.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyResumeDetailActivity;
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.AddPhoneRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 添加联系方式的  Dialog
 */

public class AddContactDialog extends Dialog implements View.OnClickListener {
	private Button btn_qd, btn_qx;
	private EditText et_phone;
	/**
	 * Typed as MyResumeDetailActivity rather than Context because the success handler writes
	 * straight into that activity's public view fields.
	 */
	private MyResumeDetailActivity context;
	private long resumeId;

	public AddContactDialog(MyResumeDetailActivity context, long resumeId) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.resumeId = resumeId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_contact);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setText("");

		btn_qd = (Button) findViewById(R.id.btn_qd);
		btn_qd.setOnClickListener(this);
		btn_qx = (Button) findViewById(R.id.btn_qx);
		btn_qx.setOnClickListener(this);
		// The window is sized from the screen: on a 1080x1920 display it becomes 864 px wide
		// (0.80) and 768 px high (0.4).
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// 设置Dialog的宽和高
		params.width = (int) (metrics.widthPixels * 0.80);
		params.height = (int) (metrics.heightPixels * 0.4);

		// 把变更后的params设置进dialog里
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qx:
			this.dismiss();
			break;
		case R.id.btn_qd:
			AddPhone();
			break;
		default:
			break;
		}
	}

	private void AddPhone() {
		final String phone = et_phone.getText().toString();
		// Only an exactly empty field is stopped here; the error shows on the field and no request
		// is sent.
		if (phone.equals("")) {
			et_phone.setError("电话不能为空！");
		} else {
			AddPhoneRequest request = new AddPhoneRequest(resumeId, phone);
			// The loading indicator is shown in onStart and hidden in onFinish, so it spans the
			// whole request.
			HttpManager.getAddPhone(request,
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
								BaseResponse response = JSON.parseObject(
										content, BaseResponse.class);
								if (response != null && response.isSuccess()) {
									context.llPhoneAndEmail.setVisibility(View.VISIBLE);
									System.out.println("..................."+ phone);
									context.tvPhNum.setText(phone);
									context.btnAdd.setVisibility(View.GONE);
									// These statics keep the new phone and isRefresh = true after
									// this dialog is gone, for MyResumesActivity to read.
									MyResumesActivity.phone = phone;
									MyResumesActivity.isRefresh = true;
									System.out.println("..111111111111111111....."+ phone);
									UIUtils.showToastSafeAtMiddle("恭喜，提交成功！", Toast.LENGTH_SHORT);
									AddContactDialog.this.dismiss();
								} else {
									// The server's message is shown and the dialog stays open, so
									// the user can edit and submit again.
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
							// A network failure only hides the loading indicator; no message is
							// shown and the dialog stays open.
							UIUtils.hideLoading();;
						}
					});
		}
	}
}
