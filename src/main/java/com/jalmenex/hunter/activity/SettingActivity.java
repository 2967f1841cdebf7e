/*
 * Settings screen whose four entries and logout button all report to onClick. Most cases build an
 * Intent that is started afterwards with a slide transition. Version upgrade instead runs an
 * update check and answers through a callback. Logout unbinds the push alias of the current user,
 * clears the stored user id, login name and password through pm, and returns to AppStartActivity
 * after finishAll.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 更多设置
 * 
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


	private RelativeLayout agreement, cooperation_description, version_upgrade,
			about_us;

	private TextView exit;

	private TextView version;

	public SettingActivity() {
		super(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		setListener();
	}

	private void initViews() {
		setNaviStatus(true, "更多设置", false, -1);

		agreement = (RelativeLayout) findViewById(R.id.agreement);
		cooperation_description = (RelativeLayout) findViewById(R.id.cooperation_description);
		version_upgrade = (RelativeLayout) findViewById(R.id.version_upgrade);
		about_us = (RelativeLayout) findViewById(R.id.about_us);
		exit = (TextView) findViewById(R.id.exit);

		version = (TextView) findViewById(R.id.tv_version);
		// Shows the installed versionName; if the package lookup fails, the label keeps whatever
		// text the layout gives it.
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version.setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		agreement.setOnClickListener(this);
		cooperation_description.setOnClickListener(this);
		version_upgrade.setOnClickListener(this);
		about_us.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		switch (v.getId()) {
		case R.id.agreement:
			in = new Intent(this, AgreementActivity.class);
			break;
		case R.id.cooperation_description:
			in = new Intent(this, ExplainActivity.class);
			break;
		case R.id.version_upgrade:
			// 友盟版本更新
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(
								SettingActivity.this, updateInfo);
						break;
					case 1: // has no update
						showToast("没有更新");
						break;
					case 2: // none wifi
						showToast("没有wifi连接， 只在wifi下更新");
						break;
					case 3: // time out
						showToast("网络连接超时");
						break;
					}
				}
			});
			// The check reports back asynchronously; in stays null in this case, so no screen is
			// started here.
			UmengUpdateAgent.update(this);
			break;
		case R.id.about_us:
			in = new Intent(this, AboutActivity.class);
			break;
		case R.id.exit:// 退出登陆键
			// The alias is the numeric user id as text. It is unbound before the id is reset to
			// -1, while the old id can still form the alias.
			PushManager.getInstance().unBindAlias(this, pm.getUserId()+"", true);
			pm.setUserId(-1L);
			pm.setLoginName("");
			pm.setPsw("");
			in = new Intent(this, AppStartActivity.class);
			// Other activities are closed first; the start intent built above still runs in the
			// block below.
			finishAll();
			break;

		default:
			break;
		}

		// Only cases that set an Intent navigate, and every one of them uses the same slide
		// animation.
		if (in != null) {
			startActivity(in);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

}
