/*
 * Runs a five-slot sign-in screen. onCreate parses a UserInfo from the "userInfo" extra and calls
 * getSignList, which fetches the sign list over HTTP, fills isSign with five 0/1 flags and keeps
 * the rule text. fillData then paints those flags onto iv_sign_1..5. Pressing btn_sign accepts
 * only getWeek() values 1..5 whose slot is still 0, and submitSign posts the sign-in; on success
 * it marks the slot, refreshes the score through getUserInfo and shows the award panel. awardTick
 * runs once a second between onResume and onPause, scales that panel on the second tick after
 * isStart is set and hides it on the third.
 */
package com.jalmenex.hunter.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.Constants;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.PersonalFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.GetUserInfoRequest;
import com.jalmenex.hunter.request.SignReferRequest;
import com.jalmenex.hunter.request.SingleRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.response.SignResponse;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class SignActivity extends BaseActivity implements OnClickListener {

	/**
	 * Slots 1..5 on screen, painted from isSign[0..4].
	 */
	private ImageView iv_sign_1, iv_sign_2, iv_sign_3, iv_sign_4, iv_sign_5;

	private CircleImageView icon;

	private TextView tv_name, tv_score, tv_award;

	private Button btn_sign;

	private Button btn_rule;

	/**
	 * Rule text taken from the sign-list response; it stays null until getSignList succeeds.
	 */
	private String rule;

	/**
	 * Built in onCreate; the male head drawable is used for empty, failing and still-loading image
	 * URIs.
	 */
	private DisplayImageOptions options;

	private UserInfo info;

	private RelativeLayout rl_award;

	private RelativeLayout rl_background;

	/**
	 * Set by a successful submitSign; while it is true awardTick counts seconds, and awardTick
	 * clears it again once the panel is hidden.
	 */
	private boolean isStart = false;
	
	/**
	 * Seconds counted since isStart was set: 2 starts the scale animation, 3 hides the panel and
	 * resets this to 0.
	 */
	private int count = 0;
	
	/**
	 * One flag per slot, 0 for not signed and 1 for signed; filled from the server by getSignList
	 * and set locally by submitSign.
	 */
	private int[] isSign = new int[5];

	/**
	 * Created during field initialisation with no Looper argument, so it is bound to the creating
	 * thread's Looper and awardTick runs there.
	 */
	private Handler handler = new Handler() {

	};

	Runnable awardTick = new Runnable() {

		public void run() {
			if (isStart) {
				count++;

				// Worked timeline: submitSign sets isStart with count 0; tick 1 makes count 1 and
				// does nothing, tick 2 plays my_scale_action, tick 3 hides both layouts and
				// resets, about three seconds in all.
				if (count > 2) {
					rl_background.setVisibility(View.GONE);
					rl_award.setVisibility(View.GONE);
					isStart = false;
					count = 0;
				} else if (count == 2) {
					Animation scaleAnimation = AnimationUtils
							.loadAnimation(SignActivity.this,
									R.anim.my_scale_action);
					rl_award.startAnimation(scaleAnimation);
				}

			}
			// Reposts itself every 1000 ms whether or not isStart is set; onPause removes it and
			// onResume posts it again.
			handler.postDelayed(this, 1000);

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_heard_male)
				.showImageOnFail(R.drawable.icon_heard_male)
				.showImageOnLoading(R.drawable.icon_heard_male)
				.showStubImage(R.drawable.icon_heard_male).build();
		info = JSON.parseObject(getIntent().getStringExtra("userInfo"),
				UserInfo.class);
		// Without a parsed UserInfo nothing is set up and the activity closes after a toast.
		if (info != null) {
			isStart = false;
			count = 0;
			// The request is sent before initViews, but its callbacks are delivered later through
			// the response handler, after onCreate has returned, so the image views exist when
			// fillData runs.
			getSignList();
			initViews();
			setListener();
		} else {
			showToastAtMiddle("数据异常");
			finish();
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_sign);
		showNaviBack(true); // 显示标题栏返回按钮
		setNaviTitle("每日一签"); // 设置标题栏标题

		rl_award = (RelativeLayout) findViewById(R.id.rl_award);
		rl_award.setVisibility(View.GONE);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		rl_background.setVisibility(View.GONE);
		btn_sign = (Button) findViewById(R.id.btn_sign);
		btn_rule = (Button) findViewById(R.id.btn_rule);
		icon = (CircleImageView) findViewById(R.id.userhead_image);
		// Needs icon assigned just above, since loadBitmaps writes into it.
		loadBitmaps(info); // 加载头像

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(info.getUserName());

		tv_score = (TextView) findViewById(R.id.tv_score);
		// Score from the intent's UserInfo; getUserInfo overwrites it after a successful sign-in.
		tv_score.setText("积分：" + info.getGoldShovelCount());

		tv_award = (TextView) findViewById(R.id.tv_award);

		iv_sign_1 = (ImageView) findViewById(R.id.iv_sign_1);
		iv_sign_2 = (ImageView) findViewById(R.id.iv_sign_2);
		iv_sign_3 = (ImageView) findViewById(R.id.iv_sign_3);
		iv_sign_4 = (ImageView) findViewById(R.id.iv_sign_4);
		iv_sign_5 = (ImageView) findViewById(R.id.iv_sign_5);

	}

	/**
	 * Paints each slot icon_red where its flag is non-zero and xt where it is 0; for example
	 * isSign {1,1,0,0,0} gives red on slots 1 and 2.
	 */
	private void fillData() {
		if (isSign[0] == 0) {
			iv_sign_1.setImageResource(R.drawable.xt);
		} else {
			iv_sign_1.setImageResource(R.drawable.icon_red);
		}
		if (isSign[1] == 0) {
			iv_sign_2.setImageResource(R.drawable.xt);
		} else {
			iv_sign_2.setImageResource(R.drawable.icon_red);
		}
		if (isSign[2] == 0) {
			iv_sign_3.setImageResource(R.drawable.xt);
		} else {
			iv_sign_3.setImageResource(R.drawable.icon_red);
		}
		if (isSign[3] == 0) {
			iv_sign_4.setImageResource(R.drawable.xt);
		} else {
			iv_sign_4.setImageResource(R.drawable.icon_red);
		}
		if (isSign[4] == 0) {
			iv_sign_5.setImageResource(R.drawable.xt);
		} else {
			iv_sign_5.setImageResource(R.drawable.icon_red);
		}
	}

	/**
	 * With no icon URL it shows the headshot file at USER_HEADSHOT if that file exists, else the
	 * default drawable; with a URL it loads through BitmapUtils.setIvIcon using options.
	 */
	private void loadBitmaps(UserInfo userInfo) {
		if (StringUtils.isEmpty(userInfo.getIcon())) {
			File file = new File(Constants.Directorys.USER_HEADSHOT);
			if (file.exists()) {
				icon.setImageBitmap(BitmapFactory
						.decodeFile(Constants.Directorys.USER_HEADSHOT));
			} else {
				icon.setImageBitmap(BitmapUtils
						.readBitmap(R.drawable.icon_heard_male));
			}
		} else {
			BitmapUtils.setIvIcon(userInfo.getIcon(), icon, options);
		}

	}

	private void setListener() {
		btn_sign.setOnClickListener(this);
		btn_rule.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(awardTick);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(awardTick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rule:
			UIUtils.showAlertDialog(true, "\n    " + rule + "\n",
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							UIUtils.hideAlertDialog();
						}
					});

			break;
		case R.id.btn_sign:
			// Only getWeek() values 1..5 may sign; any other value shows the weekend message and
			// leaves the switch.
			if (pm.getWeek()<1||pm.getWeek()>5) {
				UIUtils.showAlertDialog(true, "周六日签到功能不开放哦！", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						UIUtils.hideAlertDialog();
					}
				});
				break;
			}
			// An exception inside this block, such as an index outside isSign, is logged and
			// answered with the same weekend message.
			try {
				// A week value of 1–5 maps to index 0–4.
				if (isSign[pm.getWeek()-1]==1) {
					UIUtils.showAlertDialog(true, "您今天已经签到了，无需再次签到！", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							UIUtils.hideAlertDialog();
						}
					});
					break;
				}
				// Reached only when the slot for getWeek()-1 is still 0.
				submitSign();
			} catch (Exception e) {
				e.printStackTrace();
				UIUtils.showAlertDialog(true, "周六日签到功能不开放哦！", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						UIUtils.hideAlertDialog();
					}
				});
			}
			
			break;

		default:
			break;
		}
	}

	public void getSignList() {
		HttpManager.getSingList(new SingleRequest(pm.getUserId()),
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
						SignResponse response = null;
						try {
							response = JSON.parseObject(content,
									SignResponse.class);
							if (response != null && response.isSuccess()) {
								rule = response.getSignList().getActivity();
								String signData = response.getSignList()
										.getData();
								// Cuts the first and last character off the data string and splits
								// the rest on commas, then reads the last character of each item
								// as the flag; for example "[a1,b0]" gives items "a1" and "b0" and
								// flags 1 and 0.
								String[] dayFlags = signData.substring(1,
										signData.length() - 1).split(",");
								// More than five items overrun isSign; the exception is only
								// logged, so fillData is skipped.
								for (int i = 0; i < dayFlags.length; i++) {
								    isSign[i] = Integer.parseInt(dayFlags[i].substring(
										dayFlags[i].length() - 1, dayFlags[i].length()));
								}
								fillData();
							} else {
								UIUtils.showToastSafeAtMiddle(response.getMsg(),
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

	public void submitSign() {
		HttpManager.getSingRefer(new SignReferRequest(pm.getUserId()),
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
						BaseResponse response = null;
						try {
							response = JSON.parseObject(content,
									BaseResponse.class);
							if (response != null && response.isSuccess()) {
								// Starts a separate request to refresh the score; the slot update
								// below does not wait for it.
								getUserInfo();
								// Same getWeek()-1 index that onClick checked, so a second press
								// today hits the "already signed" dialog.
								isSign[pm.getWeek()-1] = 1;
								switch (pm.getWeek()) {
								case 1:
									iv_sign_1
											.setImageResource(R.drawable.icon_red);
									break;
								case 2:
									iv_sign_2
											.setImageResource(R.drawable.icon_red);
									break;
								case 3:
									iv_sign_3
											.setImageResource(R.drawable.icon_red);
									break;
								case 4:
									iv_sign_4
											.setImageResource(R.drawable.icon_red);
									break;
								case 5:
									iv_sign_5
											.setImageResource(R.drawable.icon_red);
									break;

								default:
									break;
								}
								// Starts the award countdown that awardTick reads.
								isStart = true;
								// The sign-in response message becomes the award text.
								tv_award.setText(response.getMsg());
								rl_background.setVisibility(View.VISIBLE);
								rl_award.setVisibility(View.VISIBLE);

								// The panel slides in with my_translate_action; awardTick scales
								// and then hides it.
								Animation translateAnimation = AnimationUtils
										.loadAnimation(SignActivity.this,
												R.anim.my_translate_action);
								rl_award.startAnimation(translateAnimation);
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

	/**
	 * Reloads the user after a sign-in: it saves the user, replaces the static
	 * PersonalFragment.info so that screen sees the new value, and shows the new score here.
	 */
	private void getUserInfo() {
		HttpManager.getUserInfo(new GetUserInfoRequest(pm.getUserId()),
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
						GetUserInfoResponse response = null;
						try {
							response = JSON.parseObject(content,
									GetUserInfoResponse.class);
							if (response != null && response.isSuccess()) {
								saveUserInfo(response.getUserInfo());
								PersonalFragment.info = response.getUserInfo();
								tv_score.setText("积分："
										+ response.getUserInfo()
												.getGoldShovelCount());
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
}
