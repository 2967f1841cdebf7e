/*
 * Shows one resume, fetched from the server by id, inside a ViewPager, and lets the user reveal
 * its contact details (shovel), send an interview invitation for a job, or add it to a collection
 * group. The loaded resume lives under key 0 of resumeSparseArray, and the adapter's page count is
 * that array's size. So the pager stays empty and the action buttons do nothing until the fetch
 * succeeds. Each server reply that reports remaining shovels and radishes is written to pm and
 * then copied into the bottom-bar counters. onCreate starts the fetch before the views exist. This
 * works because the reply arrives on the main thread only after onCreate has returned and filldata
 * has created the adapter.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.dialog.GroupDialog2;
import com.jalmenex.hunter.fragment.ResumeDetailFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.ResumeDetail;
import com.jalmenex.hunter.request.CollectResumeRequest;
import com.jalmenex.hunter.request.GetUserInfoRequest;
import com.jalmenex.hunter.request.RecommendRequest;
import com.jalmenex.hunter.request.ResumeDetailRequest;
import com.jalmenex.hunter.request.ShovelResumeRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.response.InviteResumeResponse;
import com.jalmenex.hunter.response.ResumeDetailResponse;
import com.jalmenex.hunter.response.ShovelResumeResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class ResumeDetailActivity extends BaseActivity implements
		OnClickListener {

	private ViewPager viewPager;
	private PagerAdapter adapter;
	private LinearLayout llBtGroup;

	private ImageView ivLast;
	private ImageView ivNext;
	private LinearLayout llShovel;
	private LinearLayout llInvite;
	private LinearLayout llCollection;
	private LinearLayout llShield;
	public TextView tvShovelNum;
	public TextView tvRadishNum;
	public TextView tvCount;

	private LinearLayout llNull;
	private ImageView ivCollection;
	public TextView tvCollection;

	private String jobName;

	private ResumeDetailRequest detailRequest;

	// 动画
	protected ImageView buyImg;
	protected LinearLayout animLayout;
	protected Bitmap bitmap;

	private ImageView ivRight;

	/**
	 * -1 means no resume was passed in. It stops the fetch in onCreate and is checked again when
	 * removing a collected resume should close the screen.
	 */
	private long resumeId = -1;
	/**
	 * The job the invitation is sent for. -1 (the intent default) makes sendInvite do nothing, and
	 * a job picked through request code 199 replaces it.
	 */
	private long jobId;
	private String comName;

	/**
	 * Maps pager position to resume. Only key 0 is ever filled, so every action reads get(0) and
	 * treats null as "not loaded yet".
	 */
	public SparseArray<ResumeDetail> resumeSparseArray = new SparseArray<ResumeDetail>();
	/**
	 * True when the screen was opened from a collection list. When the resume is collected, a
	 * successful collection toggle then closes the screen instead of updating the button.
	 */
	private boolean isCollect;

	// 提供一个静态方法，用于其他Activity跳转到该Activity
	public static void startToResumeDetail(BaseActivity lastActivity,
			long jobId, String comName, String jobName, long resumeId,
			boolean isCollect) {

		// The extra keys written here must match the ones onCreate reads back. A missing resumeId
		// arrives as -1 and nothing is loaded.
		Intent intent = new Intent(lastActivity, ResumeDetailActivity.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("jobId", jobId);
		intent.putExtra("comName", comName);
		intent.putExtra("jobName", jobName);
		intent.putExtra("isCollect", isCollect);
		lastActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resumeId = getIntent().getLongExtra("resumeId", -1);
		jobId = getIntent().getLongExtra("jobId", -1);
		comName = getIntent().getStringExtra("comName");
		jobName = getIntent().getStringExtra("jobName");
		isCollect = getIntent().getBooleanExtra("isCollect", false);

		// Without an id no request is built, so detailRequest stays null and getResumeDetail must
		// not be called.
		if (resumeId != -1) {
			detailRequest = new ResumeDetailRequest(pm.getUserId(), resumeId);
			getResumeDetail();
		}

		initViews();
		setListener();
		filldata();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		setContentView(R.layout.activity_search_result);
		setNaviStatus(true, "简历详情", true, -1);

		tvCount = (TextView) findViewById(R.id.tv_all_num_navi);

		viewPager = (ViewPager) findViewById(R.id.viewpager_search_result);
		llBtGroup = (LinearLayout) findViewById(R.id.ll_button_group_search_result);
		ivLast = (ImageView) findViewById(R.id.iv_last_search_result);
		ivNext = (ImageView) findViewById(R.id.iv_next_search_result);
		llShovel = (LinearLayout) findViewById(R.id.ll_shovel_search_result);
		llInvite = (LinearLayout) findViewById(R.id.ll_invite_search_result);
		llCollection = (LinearLayout) findViewById(R.id.ll_collection_search_result);
		llShield = (LinearLayout) findViewById(R.id.ll_shield_search_result);
		// The shield action is only greyed out; setListener never registers a click listener for
		// it.
		llShield.setBackgroundColor(0xffeeeeee);

		llNull = (LinearLayout) findViewById(R.id.ll_search_null);

		tvShovelNum = (TextView) findViewById(R.id.tv_shovel_num_search_result);
		// Normal and gold shovels are shown as one sum, e.g. 3 normal plus 2 gold reads "5".
		tvShovelNum.setText("" + (pm.getShovelLeftNum() + pm.getGoldShovelLeftNum()));
		tvRadishNum = (TextView) findViewById(R.id.tv_radish_num_search_result);
		tvRadishNum.setText("" + pm.getRadishLeftCount());

		ivCollection = (ImageView) findViewById(R.id.iv_collection);
		tvCollection = (TextView) findViewById(R.id.tv_collection);

		ivRight = (ImageView) findViewById(R.id.iv_right_navi);

		// A single resume opened by id has no previous/next navigation, so those arrows and the
		// navigation bar's right icon are hidden.
		if (resumeId != -1) {
			ivRight.setVisibility(View.GONE);
			ivLast.setVisibility(View.GONE);
			ivNext.setVisibility(View.GONE);
		}

	}

	private void setListener() {
		llShovel.setOnClickListener(this);
		llInvite.setOnClickListener(this);
		llCollection.setOnClickListener(this);
	}

	private void filldata() {
		// Starts with zero pages because resumeSparseArray is still empty. The fetch reply fills
		// key 0 and calls notifyDataSetChanged.
		adapter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shovel_search_result:
			// 简历详情尚未加载
			if (resumeSparseArray.get(0) == null) {
				break;
			}

			String msg = "";
			// isHaveContact of 1 means the resume carries a phone number. Otherwise the
			// confirmation warns that this resume has no phone.
			if (resumeSparseArray.get(0).getIsHaveContact() == 1) {
				msg = "确定消耗15积分查看此联系方式？";
			} else {
				msg = "确定消耗15积分查看此联系方式？\n\n(此简历无电话！)";
			}

			// Points are spent only after the user confirms. The confirm button runs
			// shovelCurrentResume first and then hides the dialog.
			UIUtils.showAlertDialog(false, msg,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							shovelCurrentResume();
							UIUtils.hideAlertDialog();
						}
					});
			break;

		case R.id.ll_invite_search_result:
			// An interview invitation for the job this resume was opened with.
			if (resumeSparseArray.get(0) != null) {
				// Uses the field jobId, which onActivityResult may have replaced since the screen
				// opened.
				sendInvite(jobId);
			}
			break;

		case R.id.ll_collection_search_result:
			// A store value of 1 means the resume is already collected. Otherwise GroupDialog2 is
			// opened with this user's id and the resume id.
			if (resumeSparseArray != null && resumeSparseArray.size() > 0) {
				if (resumeSparseArray.get(0).getStore() == 1) {
					showToast("人才已经收藏，不需要重复收藏！");
				} else {
					GroupDialog2 dialog = new GroupDialog2(this,
							pm.getUserId(), resumeSparseArray.get(0).getId());
					dialog.show();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds one ResumeDetailFragment per entry of resumeSparseArray, using the entry's key as the
	 * page position.
	 */
	class PagerAdapter extends FragmentPagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
			UIUtils.showLoading();
		}

		@Override
		public Fragment getItem(int position) {
			UIUtils.showLoading();
			ResumeDetailFragment currentFragment = new ResumeDetailFragment(
					resumeSparseArray.get(position), true);
			return currentFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page the system recreated (after a rotation) is found again without getItem, so
			// it is handed its resume here.
			ResumeDetailFragment fragment = (ResumeDetailFragment) super.instantiateItem(container, position);
			// getView() is null for a fragment just built by getItem, which already got its resume
			// through the constructor, so only an existing fragment needs reload. After
			// notifyDataSetChanged the pager also lands here. FragmentPagerAdapter reattaches the
			// fragment it finds by tag instead of calling getItem, so this reload is how revealed
			// contact details reach the visible page.
			if (fragment.getView() != null)
				fragment.reload(resumeSparseArray.get(position));
			return fragment;
		}

		@Override
		public int getCount() {
			return resumeSparseArray.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged detach and re-instantiate each page,
			// which sends it through the reload in instantiateItem.
			return POSITION_NONE;
		}

	}

	/**
	 * Places an envelope image, centred over view, inside a transparent full-screen overlay on the
	 * window's decor view. The overlay and the bitmap are created on the first call only and
	 * reused afterwards.
	 */
	private void createAnimImageView(View view, int[] beginLocation) {
		if (animLayout == null) {
			animLayout = new LinearLayout(this);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			animLayout.setLayoutParams(lp);
			animLayout.setId(Integer.MAX_VALUE);
			animLayout.setBackgroundResource(android.R.color.transparent);
			ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
			decorView.addView(animLayout);
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.xinfeng);
		}

		buyImg = new ImageView(this);
		buyImg.setImageBitmap(bitmap);
		animLayout.addView(buyImg);

		// Centring example: with the view's left edge at 100, a view width of 200 and a bitmap 60
		// wide, x = 100 + (200 - 60) / 2 = 170. y is computed the same way.
		int x = beginLocation[0] + (view.getWidth() - bitmap.getWidth()) / 2;
		int y = beginLocation[1] + (view.getHeight() - bitmap.getHeight()) / 2;

		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		buyImg.setLayoutParams(lp);
	}

	/**
	 * Flies buyImg from its start point to the right edge of the screen and to half the screen
	 * height.
	 */
	private void startAnim(int[] beginLocation) {

		// Distances are relative to the start point. On a 1080 x 1920 screen starting at (800,
		// 1700), the image moves 280 right and 960 - 1700 = -740, i.e. upward.
		int x = UIUtils.screenWidth - beginLocation[0];
		int y = UIUtils.screenHeight / 2 - beginLocation[1];

		TranslateAnimation translateAnimationX = new TranslateAnimation(0, x, 0,
				0);
		translateAnimationX.setInterpolator(new AccelerateInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				y);
		translateAnimationY.setInterpolator(new DecelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationY.setFillAfter(true);

		// false keeps each child's own interpolator, so the accelerating X motion and the
		// decelerating Y motion combine into a curved path. The 900 ms duration applies to both
		// children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(900);
		buyImg.startAnimation(set);

		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				buyImg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removing the view and nulling buyImg lets sendInvite start another flight,
				// because it only animates while buyImg is null.
				buyImg.setVisibility(View.GONE);
				animLayout.removeView(buyImg);
				buyImg = null;
				showToast("推荐成功");
			}
		});

	}

	/**
	 * Fetches the resume for detailRequest. On success it stores the resume under key 0 and
	 * refreshes the adapter so the first page is built. A null or unsuccessful reply, a parse
	 * error or a network failure leaves the pager empty, and parse errors are only printed.
	 */
	private void getResumeDetail() {
		HttpManager.getResumeDetail(detailRequest,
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
							ResumeDetailResponse response = JSON
									.parseObject(content,
											ResumeDetailResponse.class);
							if (response != null && response.isSuccess()
									&& response.getResumeDetail() != null) {
								resumeSparseArray.put(0,
										response.getResumeDetail());
								adapter.notifyDataSetChanged();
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

	/**
	 * Spends points to reveal the current resume's email and telephone. The caller must make sure
	 * get(0) is non-null, as onClick does.
	 */
	private void shovelCurrentResume() {

		MobclickAgent.onEvent(getCurrentActivity(), "Shovel", pm.getUserId()
				+ "");

		HttpManager.getShovelResume(
				new ShovelResumeRequest(pm.getUserId(), resumeSparseArray.get(0)
						.getId()), new AsyncHttpResponseHandler() {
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
							ShovelResumeResponse response = JSON.parseObject(
									content, ShovelResumeResponse.class);
							if (response != null) {
								if (response.isSuccess()) {
									// 保存邮箱
									String email = response.getShovelResume()
											.getEmail();
									// Only non-empty values overwrite the stored resume, so an
									// empty field in the reply keeps whatever was already there.
									if (!StringUtils.isEmpty(email)) {
										resumeSparseArray.get(0).setEmail(
												email);
									}
									// 保存手机号
									String telephone = response
											.getShovelResume().getTelephone();
									if (!StringUtils.isEmpty(telephone)) {
										resumeSparseArray.get(0).setTelephone(
												telephone);
									}

									adapter.notifyDataSetChanged();

									// 更新铁锹、金铁锹、萝卜数量
									setShovelAndRadishNum(response
											.getShovelResume()
											.getGoldShovelLeftCount(), response
											.getShovelResume()
											.getShovelLeftCount(), response
											.getShovelResume()
											.getRadishLeftCount());
								}

								// The server's message is shown whether or not the reveal
								// succeeded.
								showToast(response.getMsg());
							} else {
								showToast("服务器错误");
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

	/**
	 * Toggles the collection state of the current resume: store 1 (collected) sends 2, and any
	 * other value sends 1. The analytics event is recorded only when store is 2, i.e. when
	 * collecting.
	 */
	private void collectCurrentResume() {
		int state = resumeSparseArray.get(0).getStore();

		if (state == 2) {
			MobclickAgent.onEvent(getCurrentActivity(), "Collect",
					pm.getUserId() + "");
		}

		HttpManager.getCollectResume(new CollectResumeRequest(
				resumeSparseArray.get(0).getId(), state == 1 ? 2 : 1, pm
						.getUserId()), new AsyncHttpResponseHandler() {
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
						// At this point store still holds the value from before the request, so 1
						// means the request removed the resume. When the screen was opened by id
						// from a collection list, it then closes instead of updating the button.
						if (resumeId != -1
								&& resumeSparseArray.get(0).getStore() == 1
								&& isCollect) {
							// 取消收藏
							showToast("取消成功！");
							finish();
						} else {
							if (state == 2) {
								// 收藏
								resumeSparseArray.get(0).setStore(1);
								showToast("收藏成功！");
							} else {
								resumeSparseArray.get(0).setStore(2);
								showToast("取消成功！");
							}

							setCollectionBtState();
						}
					} else {
						showToast("操作失败！");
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

	/**
	 * Reloads the user's profile and saves it through saveUserInfo. A null reply throws inside the
	 * try and is only printed.
	 */
	private void getUserInfo() {
		HttpManager.getUserInfo(new GetUserInfoRequest(pm.getUserId()),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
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
							GetUserInfoResponse response = JSON.parseObject(
									content, GetUserInfoResponse.class);

							saveUserInfo(response.getUserInfo());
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 199 returns a chosen job. A result without the extra sets jobId to -1,
		// which makes the next invite do nothing.
		if (requestCode == 199
				&& resultCode == RESULT_OK) {
			jobId = data.getLongExtra("jobId", -1);
		}
	}

	/**
	 * The parameter shadows the field. On success the method refreshes the profile, updates the
	 * counters and plays the envelope flight, whose end shows the success toast.
	 */
	private void sendInvite(long jobId) {

		if (jobId != -1) {

			HttpManager.inviteResume(new RecommendRequest(pm.getUserId(),
					resumeSparseArray.get(0).getId(), jobId),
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
								InviteResumeResponse response = JSON
										.parseObject(content,
												InviteResumeResponse.class);
								if (response != null) {
									if (response.isSuccess()) {
										getUserInfo();

										// 更新铁锹、金铁锹、萝卜数量
										setShovelAndRadishNum(response
												.getInviteData()
												.getGoldShovelLeftCount(),
												response.getInviteData()
														.getShovelLeftCount(),
												response.getInviteData()
														.getRadishCount());

										// While an earlier envelope is still flying, buyImg is
										// non-null, so no new flight starts and no second success
										// toast appears.
										if (buyImg == null) {

											int[] beginLocation = new int[2];
											llInvite.getLocationOnScreen(beginLocation);
											createAnimImageView(llInvite,
													beginLocation);
											startAnim(beginLocation);
										}

									} else {
										showToast(response.getMsg());
									}
								} else {
									showToast("服务器错误");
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

	// 设置收藏按钮的状态
	public void setCollectionBtState() {

		if (resumeSparseArray.get(0) != null) {

			// store 1 shows the orange collected icon. Any other value, including 2, shows the
			// green icon with blue text.
			if (resumeSparseArray.get(0).getStore() == 1) {
				ivCollection.setImageResource(R.drawable.tab_icon_collection);
				tvCollection.setTextColor(Color.parseColor("#FF6701"));
			} else {
				ivCollection
						.setImageResource(R.drawable.tab_icon_collection_green);
				tvCollection.setTextColor(Color.parseColor("#50A0E6"));
			}
		}
	}

	// 设置铁锹、金铁锹，萝卜的数量
	private void setShovelAndRadishNum(int goldShovelNum, int shovelNum,
			int radishNum) {

		// The counts are saved to pm first and the labels read them back, so the bar shows the
		// stored values. The shovel label is again normal plus gold.
		pm.setGoldShovelLeftNum(goldShovelNum);
		pm.setShovelLeftNum(shovelNum);
		pm.setRadishLeftCount(radishNum);

		tvShovelNum.setText((pm.getShovelLeftNum() + pm.getGoldShovelLeftNum()) + "");
		tvRadishNum.setText(pm.getRadishLeftCount() + "");
	}

}
