package com.jalmenex.hunter.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.Constants;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.MyPositionFragment;
import com.jalmenex.hunter.fragment.MyResumesFragment;
import com.jalmenex.hunter.fragment.MySingleFragment;
import com.jalmenex.hunter.fragment.PersonalFragment;
import com.jalmenex.hunter.fragment.PublicPositionFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.MsgNumRequest;
import com.jalmenex.hunter.response.MsgNumResponse;
import com.jalmenex.hunter.utils.DeviceUtils;
import com.jalmenex.hunter.widget.custom.MyHomePageFragmentTabHost;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

@SuppressLint("Recycle")
public class HomePageActivity extends BaseActivity {

	public static int currentTab = -1;
	public static ImageView redPoint;
	private Class<?> fragmentArr[] = new Class<?>[] { PublicPositionFragment.class, MyResumesFragment.class,
			MyPositionFragment.class, MySingleFragment.class, PersonalFragment.class };

	public MyHomePageFragmentTabHost fmTabHost;
	private TypedArray tabIcons;
	private String[] tabTitles;
	private long lastClickBack = 0;

	public static void start(BaseActivity lastActivity) {
		Intent intent = new Intent(lastActivity, HomePageActivity.class);
		lastActivity.startActivity(intent);
		lastActivity.finish();
		lastActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	public HomePageActivity() {
		super(true);
	}

	private Handler handler = new Handler() {

	};

	private boolean isFirst;
	private boolean isTuisong = false;
	private boolean isGrabSingle = false ;
	Dialog alertDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.forceUpdate(this);
		isFirst = true;
		isTuisong = false;
		isGrabSingle = false;
		setContentView(R.layout.activity_home_page);
		clearNotification();
		init();
		initViews();
		registerBoradcastReceiver();
		registerBoradcastReceiverUI();// 注册UI变更消息
		registerBoradcastReceiverOrder();// 注册单子变更消息
	}

	// clear notification
	private void clearNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(0);
	}

	private void init() {
		PushManager.getInstance().initialize(this.getApplicationContext());
		tabIcons = getResources().obtainTypedArray(R.array.homepage_tab_icons);
		tabTitles = getResources().getStringArray(R.array.homepage_tab_titles);
		File userFile = new File(Constants.Directorys.USER_HEADSHOT);
		DeviceUtils.isAvaiableSpace(1);
	}

	private void initViews() {
		fmTabHost = (MyHomePageFragmentTabHost) findViewById(android.R.id.tabhost);
		fmTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		fmTabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < tabTitles.length; i++) {
			TabHost.TabSpec tabSpec = fmTabHost.newTabSpec(tabTitles[i]).setIndicator(getTabItemView(i));
			fmTabHost.addTab(tabSpec, fragmentArr[i], null);

			final int index = i;

			fmTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					fmTabHost.setCurrentTab(index);
				}
			});

		}
		
		getMsgNumInfo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		App.levelPage = 1;
		fmTabHost.setNeedResponseClick(true);
		currentTab = getIntent().getIntExtra("currentTab", -1);
		if (isFirst && currentTab == -1) {
			isFirst = false;
			currentTab = 0;
			fmTabHost.setCurrentTab(currentTab);
		} else if (isTuisong) {
			isTuisong = false;
			fmTabHost.setCurrentTab(0);
		} else if (isGrabSingle) {
			isGrabSingle = false;
			fmTabHost.setCurrentTab(0);
		} else if (getIntent().getIntExtra("currentTab", -1) != -1) {
			int tab = getIntent().getIntExtra("currentTab", -1);
			fmTabHost.setCurrentTab(tab);
		} else {
			fmTabHost.setCurrentTab(fmTabHost.getCurrentTab());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			alertDialog = new AlertDialog.Builder(this).setTitle("退出").setMessage("\n您确定退出应用么？\n")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							finishAll();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					}).create();
			alertDialog.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		fmTabHost.setNeedResponseClick(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	private View getTabItemView(int index) {
		View tabItemView = View.inflate(this, R.layout.tab_view_home_page, null);
		ImageView tabItemIcon = (ImageView) tabItemView.findViewById(R.id.iv_tab_home_page);
		tabItemIcon.setImageResource(tabIcons.getResourceId(index, -1));
		TextView tabItemTitle = (TextView) tabItemView.findViewById(R.id.tv_tab_home_page);
		tabItemTitle.setText(tabTitles[index]);
		ImageView tabItemRed = (ImageView) tabItemView.findViewById(R.id.iv_tab_red_page);
		if (index == 4) {// 我的 红点的显示
			tabItemRed.setVisibility(View.INVISIBLE);
			redPoint = tabItemRed;
		} else {
			tabItemRed.setVisibility(View.INVISIBLE);
		}

		return tabItemView;
	}

	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - lastClickBack > 2000) {
			showToast("再按一次退出程序");
			lastClickBack = System.currentTimeMillis();
		} else {
			finish();
			finishAll();
		}
	}
	
	public void getMsgNumInfo() {
		HttpManager.getMsgNumInfo(new MsgNumRequest(pm.getUserId()), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {

				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
					try {

						MsgNumResponse response = JSON.parseObject(content, MsgNumResponse.class);

						if (response.isSuccess()) {
							App.resumeNum = response.getMsgNum().getResumeNum();
							App.talentNum= response.getMsgNum().getTalentNum();
							App.positionNum = response.getMsgNum().getPositionNum();
							App.systemNum = response.getMsgNum().getSystemNum();
							App.resumeByJobNum= response.getMsgNum().getResumeByJobNum();
							App.jobByResumeNum= response.getMsgNum().getJobByResumeNum();
							App.countNum = App.resumeNum+App.systemNum+App.talentNum+App.positionNum
									+App.resumeByJobNum+App.jobByResumeNum;
							Message message = myHandler.obtainMessage();
							message.what = 1;
							myHandler.sendMessage(message);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("anim")) {
				getMsgNumInfo();
				Intent mIntent = new Intent("msgUI");
				context.sendBroadcast(mIntent);
			}else if(action.equals("ui")){
				isTuisong = true;
				currentTab = 0;
			}else if(action.equals("order")){
				isGrabSingle = true;
				currentTab = 0;
			}
		}
	};

	/**
	 * 动画
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("anim");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 去到对应的首页
	 */
	public void registerBoradcastReceiverUI() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ui");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	
	/**
	 * 去到单子变更
	 */
	public void registerBoradcastReceiverOrder() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("order");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	
}
