/*
 * Shows a modal dialog with a title, a scrollable message and one button that dismisses it.
 * onCreate sizes the window to 90% of the host activity's screen width and centers it. A pre-draw
 * listener caps the scroll view's height at two thirds of the display height, and a flag makes
 * that check run only once. The constructor's context must be an Activity, because onCreate casts
 * it to one.
 */
package com.jalmenex.hunter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmenex.hunter.R;

public class SystemMessageDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private Button button;// 确定
	private String text;
	private String title;
	private TextView msg_text;
	private TextView msg_title;

	private boolean isAdd;

	private ScrollView sview;
	/**
	 * Starts false; the pre-draw listener sets it after its first pass, so later frames skip the
	 * height check.
	 */
	private boolean hasMeasured;

	public SystemMessageDialog(Context context, String title, String text,
			boolean isAdd) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.text = text;
		this.title = title;
		this.isAdd = isAdd;
		hasMeasured = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_system_message);

		sview = (ScrollView) findViewById(R.id.scrollView1);
		
		// limit the scroll view to two thirds of the screen height
		ViewTreeObserver viewTreeObserver = sview.getViewTreeObserver();
		viewTreeObserver
				.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (!hasMeasured) {
							WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);								
							int height = wm.getDefaultDisplay().getHeight();
							int sviewHeight = sview.getMeasuredHeight();
							// For a display 1920 px high the cap is 1920*2/3 = 1280; multiplying
							// before dividing keeps the integer 2/3 from truncating to 0.
							if(sviewHeight > height*2/3){								
								ViewGroup.LayoutParams lp =  sview.getLayoutParams();
								lp.height = height*2/3;
								sview.setLayoutParams(lp);
							}
							hasMeasured = true;
						}
						// Returning true lets every frame draw, including the first, which is
						// drawn before the new layout height takes effect.
						return true;
					}
				});	 
		
		button = (Button) findViewById(R.id.OKBT);
		button.setOnClickListener(this);
		msg_text = (TextView) findViewById(R.id.dialogcontent);
		msg_text.setText(text);

		msg_title = (TextView) findViewById(R.id.dialogtitle);
		msg_title.setText(title);

		// Takes the metrics from the owning Activity, so any other Context type throws
		// ClassCastException. For a width of 1080 px the dialog becomes (int)(1080*0.9) = 972 px
		// wide.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (metrics.widthPixels * 0.9);
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);

	}

	@Override
	public void onClick(View v) {
		// Only the OK button has this listener, so any click on it closes the dialog.
		dismiss();
	}

}
