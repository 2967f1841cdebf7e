/*
 * There is one constructor per host. Each stores the host and the host's talentList, and leaves
 * the other host field null. onClick uses whichever host is set to choose the CloseResume that
 * receives the index. The name in the message is read from the list in onCreate, when the dialog
 * is first shown.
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
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.fragment.MyResumesFragment;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import java.util.List;

/**
 * Asks before deleting the talent at talentIndex of the host's talentList. Confirming hands
 * the index to the host's CloseResume, which sends the request and removes the row. The host is
 * MyResumesFragment, or the older MyResumesActivity.
 */
public class DeleteTalentDialog extends Dialog implements View.OnClickListener {

	private MyResumesFragment fragment;
	private MyResumesActivity activity;
	private List<MyTalentResumeInfo> talentList;
	private int talentIndex;

	public DeleteTalentDialog(MyResumesFragment fragment, int talentIndex) {
		super(fragment.getActivity(), R.style.Theme_Dialog);
		this.fragment = fragment;
		// Keeps the host's own list reference, so a change the host makes before show appears in
		// the message.
		this.talentList = fragment.talentList;
		this.talentIndex = talentIndex;
	}

	public DeleteTalentDialog(MyResumesActivity activity, int talentIndex) {
		super(activity, R.style.Theme_Dialog);
		this.activity = activity;
		this.talentList = activity.talentList;
		this.talentIndex = talentIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete_talent);

		TextView tvContent = (TextView) findViewById(R.id.tv_content);
		// talentIndex must still be within talentList when this runs, or get throws
		// IndexOutOfBoundsException.
		tvContent.setText("确定要删除人才" + talentList.get(talentIndex).getName() + "吗？");
		Button btn_qd = (Button) findViewById(R.id.btn_qd);
		btn_qd.setOnClickListener(this);
		Button btn_qx = (Button) findViewById(R.id.btn_qx);
		btn_qx.setOnClickListener(this);

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Example: a 1080-pixel-wide screen gives an 864-pixel dialog.
		params.width = (int) (metrics.widthPixels * 0.8);
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qd:
			// A null fragment means the activity constructor was used, so activity is set.
			if (fragment != null) {
				fragment.CloseResume(talentIndex);
			} else {
				activity.CloseResume(talentIndex);
			}
			// The dialog closes after the index is handed over; the cancel button only closes it.
			dismiss();
			break;
		case R.id.btn_qx:
			dismiss();
			break;
		default:
			break;
		}
	}

}
