/*
 * Shows a title and text in a scrollable dialog, and when a resume id other than -1 is passed,
 * also fetches that resume's detail so the collect and call buttons can act on it. getResumeDetail
 * stores the fetched detail in resume and labels the collect button from its store value.
 * collectCurrentResume then flips that value between 1 and 2 on the server and mirrors the result
 * in resume and the label. A one-time pre-draw listener caps the scroll view at two thirds of the
 * screen height. Both buttons depend on resume, so they do little until the detail has arrived.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.ResumeDetail;
import com.jalmenex.hunter.request.CollectResumeRequest;
import com.jalmenex.hunter.request.ResumeDetailRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.ResumeDetailResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class EmailMessageDialog extends Dialog implements View.OnClickListener {
	private Button button_close;
	private Button button_call;
	private Button button_collect;
	private TextView msg_text;
	private TextView msg_title;
	private String text;
	private String title;
    private BaseActivity context;
    private ResumeDetail resume;
    private ResumeDetailRequest detailRequest;
    /**
     * -1 means no resume: onCreate then skips the fetch, resume stays null, collect does nothing
     * and call shows the no-contact toast.
     */
    private long resumeId = -1;
    private ScrollView sview;
    /**
     * Set once the scroll view has been measured and capped, so later pre-draw passes skip the
     * adjustment while the listener stays registered.
     */
    private boolean hasMeasured;

	public EmailMessageDialog(BaseActivity context, String title, String text, long resumeId) {
		super(context, R.style.Theme_Dialog);
        this.context = context;
        this.text = text;
        this.title = title;
        this.resumeId = resumeId;
        
        hasMeasured = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_email_message);
    	if(resumeId != -1) {
    		 detailRequest = new ResumeDetailRequest(PreferencesManager.getInstance().getUserId(), resumeId);
    		 getResumeDetail();
    	}
		sview = (ScrollView) findViewById(R.id.scrollView1);
		ViewTreeObserver viewTreeObserver = sview.getViewTreeObserver();
		
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {    
			  
            @Override    
            public boolean onPreDraw() {    
               // The measured height exists only after layout, which is why the cap is applied in
               // a pre-draw callback instead of directly in onCreate.
               if(!hasMeasured){ 
            	    
            		 // 获取当前窗口实例，取出屏幕高度，单位为像素  
            	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
            	    int screenHeight = wm.getDefaultDisplay().getHeight();  
            	    
                       int layoutHeight = sview.getMeasuredHeight();    
                       // Example with a screen height of 1920: the cap is 1280, so content
                       // measured at 1500 is cut to 1280 and content measured at 900 keeps its
                       // height.
                       if (layoutHeight > screenHeight*2/3) {   
                           ViewGroup.LayoutParams lp = sview.getLayoutParams();    
                           lp.height = screenHeight*2/3;    
                           sview.setLayoutParams(lp);    
                       }    
                       
                       hasMeasured = true;    
                   }    
                   // Returning true lets the current draw pass go ahead.
                   return true;    
            }    
        }); 
		
		button_collect = (Button) findViewById(R.id.btn_collect);
		button_collect.setOnClickListener(this);
		
		button_call = (Button) findViewById(R.id.btn_call);
		button_call.setOnClickListener(this);
		
		button_close = (Button) findViewById(R.id.btn_close);
		button_close.setOnClickListener(this);
		
		msg_text = (TextView) findViewById(R.id.dialogcontent);
		msg_text.setText(text);
		
		msg_title = (TextView) findViewById(R.id.dialogtitle);
		msg_title.setText(title);
		
	    DisplayMetrics metrics = new DisplayMetrics();
	    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    
	    //设置dialog的宽   
	    params.width = (int) (metrics.widthPixels*0.90);
	    
        //把变更后的params设置进dialog里   
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_collect:
			// Nothing to collect until the detail has loaded.
			if (resume != null) {
				collectCurrentResume();
			}
			break;
		case R.id.btn_close:
			this.dismiss();
			break;
		case R.id.btn_call:
			// A detail that has not loaded and a resume with an empty telephone both give the same
			// toast.
			if (resume == null || StringUtils.isEmpty(resume.getTelephone())) {
			    UIUtils.showToastSafeAtMiddle("候选人没有留下联系方式", Toast.LENGTH_SHORT);
			    return;
            } 
            
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to place
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resume.getTelephone())); 
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			context.startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
    /**
     * Called only from onCreate when resumeId is not -1, using the detailRequest built there from
     * the stored user id and resumeId.
     */
    private void getResumeDetail() {
		HttpManager.getResumeDetail(detailRequest, new AsyncHttpResponseHandler(){
			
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
					ResumeDetailResponse response = JSON.parseObject(content, ResumeDetailResponse.class);
					if (response != null && response.isSuccess()) {
						if (response.getResumeDetail() != null) {
							resume = response.getResumeDetail();
							// A store value of 1 gives the cancel-collect label; any other value
							// gives the collect label.
							if (resume.getStore() == 1) {
								button_collect.setText("取消收藏");
							} else {
								button_collect.setText("收藏他");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure resume stays null, so collect and call behave as if nothing had
				// loaded.
				UIUtils.hideLoading();
			}
		});
	}
	
	private void collectCurrentResume() {
		// The state is read once before the request; the target is 2 when it is 1, otherwise 1, so
		// store 2 sends 1, store 1 sends 2 and store 0 also sends 1.
		final int state = resume.getStore();
		if(state==2){
			// The Umeng analytics event is logged only when the current state is 2, that is when
			// this request asks for state 1, with the user id as its label.
			MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "Collect", ""+context.pm.getUserId());//友盟统计
		}		
		final int collectState = state == 1 ? 2 : 1;
		HttpManager.getCollectResume(new CollectResumeRequest(resume.getId(), collectState, context.pm.getUserId()),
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
							BaseResponse response = JSON.parseObject(content, BaseResponse.class);
							if (response != null && response.isSuccess()) {
								// Branches on the target state sent, not on resume's current value.
								if (collectState == 1) {
									resume.setStore(1);
									button_collect.setText("取消收藏");
									UIUtils.showToastSafeAtMiddle("收藏成功！", Toast.LENGTH_SHORT);
								} else {
									resume.setStore(2);
									button_collect.setText("收藏他");
									UIUtils.showToastSafeAtMiddle("取消成功！", Toast.LENGTH_SHORT);
								}
							} else {
								// A rejected request leaves resume's store unchanged, so the next
								// tap sends the same target state again.
								UIUtils.showToastSafeAtMiddle("操作失败！", Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A network failure likewise leaves store and the button label unchanged.
						UIUtils.hideLoading();
					}
				});
	}
}
