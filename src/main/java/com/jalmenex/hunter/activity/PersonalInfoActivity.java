/*
 * Shows and edits the signed-in user's profile, which arrives as a JSON "userInfo" extra and is
 * parsed into info. onCreate builds the views, attaches listeners and fills the fields, in that
 * order. Tapping a row opens either the avatar capture dialog (request code 10000) or a field or
 * label editor (request code 10001), and onActivityResult then uploads the new avatar or reloads
 * the profile from the server. A sex change is sent at once through editInfo, the birthday picker
 * only updates the screen, and the exit row clears the stored login.
 */
package com.jalmenex.hunter.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.Constants;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.dialog.RegisterCaptureIconDialog;
import com.jalmenex.hunter.fragment.PersonalFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.http.utils.FileUploadUtil;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.EditUserInfoRequest;
import com.jalmenex.hunter.request.GetUserInfoRequest;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.response.UploadFileResponse;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.DeviceUtils;
import com.jalmenex.hunter.utils.LogUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.utils.UserInfoHelper;
import com.jalmenex.hunter.widget.custom.CircleImageView;
import com.jalmenex.hunter.widget.custom.CustomDatePickerDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private CircleImageView userheadImage;
	private RadioGroup sex;
	private RadioButton boy, girl;
	private RelativeLayout nameLayout, sexLayout,heardLayout;
	private ScrollView headerScrollView;
	private TextView tvUserName, tvEmail, tvPhNum, tvQQNum;
	private RelativeLayout emailLayout, phNumLayout, qqNumLayout;

	private TextView tvBirth;
	private RelativeLayout birthLayout;
	private CustomDatePickerDialog datePicker;
	/**
	 * Static, so every instance shares it and it points to the label view of the most recently
	 * created screen.
	 */
	public static TextView tvLabel;
	private RelativeLayout labelLayout;
	private DisplayImageOptions options;
	String picPath;
	private Bitmap smallBitmap;
	private String imageLocation;
	private TextView tvExit;
	/**
	 * Current profile: every edit request and edit screen is built from it, and refreshUserInfo
	 * replaces it after a successful reload.
	 */
	private UserInfo info;

	public PersonalInfoActivity() {
		super(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Image loader settings for the remote avatar: cached in memory and on disk, with the
		// default male icon shown while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_heard_male)
				.showImageOnFail(R.drawable.icon_heard_male)
				.showImageOnLoading(R.drawable.icon_heard_male)
				.showStubImage(R.drawable.icon_heard_male).build();
		// When the extra is missing or parses to null, no layout is set and the screen closes
		// after the toast. This lets initViews, setListener and filldata assume info is not null.
		info = JSON.parseObject(getIntent().getStringExtra("userInfo"),
				UserInfo.class);
		if (info != null) {
			initViews();
			// Listeners are attached before filldata runs. If filldata checks a different sex
			// button than initViews did, the radio listener fires and sends an edit request.
			setListener();
			filldata(info);
		} else {
			showToastAtMiddle("数据异常");
			finish();
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_personal_info);
		setNaviTitle("基本信息");

		headerScrollView = (ScrollView) findViewById(R.id.scrollview_personal_info);
		heardLayout = (RelativeLayout) findViewById(R.id.rl_userhead_personal_info);
		userheadImage = (CircleImageView) findViewById(R.id.userhead_image);
		// Runs before the other views are looked up, because it only needs userheadImage.
		loadBitmaps(info);

		nameLayout = (RelativeLayout) findViewById(R.id.perinfo_name_Layout);
		tvUserName = (TextView) findViewById(R.id.username_textview);
		tvEmail = (TextView) findViewById(R.id.tv_email_peraonal_info);
		tvPhNum = (TextView) findViewById(R.id.tv_ph_num_peraonal_info);
		tvQQNum = (TextView) findViewById(R.id.tv_qq_num_peraonal_info);

		tvLabel = (TextView) findViewById(R.id.tv_my_label_peraonal_info);

		sexLayout = (RelativeLayout) findViewById(R.id.perinfo_sex_layout);
		birthLayout = (RelativeLayout) findViewById(R.id.perinfo_birth_layout);
		tvBirth = (TextView) findViewById(R.id.perinfo_birth_textview);
		sex = (RadioGroup) findViewById(R.id.perinfo_sex_group);
		girl = (RadioButton) findViewById(R.id.perinfo_sex_girl);
		boy = (RadioButton) findViewById(R.id.perinfo_sex_boy);
		// 19 = female, 18 = male
		if (pm.getUserSex() == 19L) {
			girl.setChecked(true);
		} else {
			boy.setChecked(true);
		}
		String dateString = null;
		// dateString starts as null, so the picker always opens on the default date built below.
		if (StringUtils.isEmpty(dateString)) {
			// Date counts years from 1900 and months from 0, so (90, 0, 1) is 1 January 1990,
			// formatted as "1990-01-01" for the UserInfoHelper parsers.
			Date date = new Date(90, 0, 1);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			dateString = sdf.format(date);
		}
		datePicker = new CustomDatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are already 0-based like Date's, so +1 - 1 leaves them
						// unchanged. Picking 2000, May, 3 gives Date(100, 4, 3) and the text
						// "2000年05月03日".
						Date date = new Date(year - 1900, monthOfYear + 1 - 1,
								dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy年MM月dd日");
						// Dates after now are rejected with a toast and the shown birthday stays
						// as it was. The chosen date is only written to tvBirth and is never sent
						// to the server.
						if (date.after(new Date())) {
							showToast("生日超过今天了，请重新输入！");
							}else{
						tvBirth.setText(sdf.format(date));
							}
					}
				},
				UserInfoHelper.getYearOfBith(dateString),
				UserInfoHelper.getMouthOfBith(dateString),
				UserInfoHelper.getDayOfBith(dateString)) {
		};
		
		phNumLayout = (RelativeLayout) findViewById(R.id.ph_num_Layout);
		emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
		qqNumLayout = (RelativeLayout) findViewById(R.id.qq_num_Layout);
		labelLayout = (RelativeLayout) findViewById(R.id.my_label_Layout);

		tvExit = (TextView) findViewById(R.id.tv_exit_personal);
	}

	/**
	 * Copies the profile into the views. An empty function tag shows a tap-to-set prompt instead,
	 * and any sex value other than 19 checks the male button.
	 */
	private void filldata(UserInfo userInfo) {
		tvUserName.setText(userInfo.getUserName());
		tvEmail.setText(userInfo.getEmail());
		tvPhNum.setText(userInfo.getMobilephone());
		tvQQNum.setText(userInfo.getQq());
		if (StringUtils.isEmpty(userInfo.getFunctionTag())) {
			tvLabel.setText("点击设置标签");
		} else {
			tvLabel.setText(userInfo.getFunctionTag());
		}
		if (19 == userInfo.getMale()) {
			girl.setChecked(true);
		} else {
			boy.setChecked(true);
		}
	}

	/**
	 * Chooses the avatar source. With no icon URL it uses the locally saved headshot file if that
	 * exists, otherwise the bundled male icon. With a URL it uses the image loader and the options
	 * from onCreate.
	 */
	private void loadBitmaps(UserInfo userInfo) {
		if (StringUtils.isEmpty(userInfo.getIcon())) {
			File file = new File(Constants.Directorys.USER_HEADSHOT);
			if (file.exists()) {
				userheadImage.setImageBitmap(BitmapFactory
						.decodeFile(Constants.Directorys.USER_HEADSHOT));
			} else {
				userheadImage.setImageBitmap(BitmapUtils
						.readBitmap(R.drawable.icon_heard_male));
			}
		} else {
			BitmapUtils.setIvIcon(userInfo.getIcon(), userheadImage, options);
		}
	}

	/**
	 * Uploads the file at params[0] off the UI thread and returns the raw response text. An empty
	 * result or unparseable JSON ends in a toast.
	 */
	private class UpLoadAsyncTask extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			UIUtils.showLoading();
		}

		@Override
		protected String doInBackground(String... params) {
			return FileUploadUtil.postFile(params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtils.isEmpty(result)) {
				UIUtils.hideLoading();
				showToastAtMiddle("上传失败");
			} else {
				UploadFileResponse response;
				try {
					response = JSON.parseObject(result,
							UploadFileResponse.class);
					System.out.println(response.toString());
				} catch (Exception e) {
					UIUtils.hideLoading();
					showToastAtMiddle("数据异常");
					return;
				}
				// On success the picture is first decoded at screen-width size on a worker thread.
				// Only if that decode returns a bitmap is the path saved in preferences and the
				// avatar replaced; the large bitmap serves only as this check and is recycled at
				// once.
				if (response.isSuccess()) {
					UIUtils.hideLoading();
					LogUtils.d("detail" + response.toString());
					final PreferencesManager userInstance = PreferencesManager
							.getInstance();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Bitmap bigBitmap = BitmapUtils
										.decodeSampledBitmapFromFile(
												imageLocation, UIUtils.screenWidth, UIUtils.screenWidth);
								if (bigBitmap != null) {
									userInstance
											.setUserImagePath(imageLocation);
									if (bigBitmap != null
											&& !bigBitmap.isRecycled()) {
										bigBitmap.recycle();
									}
									System.gc();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Decoded again at the avatar view's own size, so the
											// bitmap shown matches the view.
											smallBitmap = BitmapUtils
													.decodeSampledBitmapFromFile(
															imageLocation,
															userheadImage
																	.getWidth(),
															userheadImage
																	.getHeight());
											userheadImage
													.setImageBitmap(smallBitmap);
											PersonalFragment.isRefresh = true;
										}
									});

								}
							} catch (Exception e1) {
								UIUtils.hideLoading();
								showToastAtMiddle("数据异常");
								e1.printStackTrace();
							}
						}
					}).start();
				} else {
					UIUtils.hideLoading();
					showToastAtMiddle(response.getMsg());
				}
			}

		}
	}

	private void setListener() {

		setLeftNaviOnClick();
		userheadImage.setOnClickListener(this);
		heardLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		phNumLayout.setOnClickListener(this);
		qqNumLayout.setOnClickListener(this);
		labelLayout.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		// Checking a button sends the whole current profile, with the new sex code, through
		// editInfo.
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.perinfo_sex_girl) {
					editInfo(info, 19);
				} else if (checkedId == R.id.perinfo_sex_boy) {
					editInfo(info, 18);
				}
			}

		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 returns from the avatar capture dialog, and the path of the returned Uri is
		// treated as a local file and uploaded. 10001 returns from the field and label editors and
		// triggers a full reload.
		if ((requestCode == 10000) && (resultCode == RESULT_OK)) {
			UIUtils.showLoading();
			Uri imageUri = data.getData();
			imageLocation = imageUri.getPath();
			new UpLoadAsyncTask().execute(new String[] { imageLocation });
		}else if(requestCode == 10001 && resultCode == RESULT_OK){
			refreshUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.rl_userhead_personal_info:
		case R.id.userhead_image:
			// The avatar can only be changed when DeviceUtils reports enough free space and the
			// device has a camera; otherwise a toast explains why.
			if (!DeviceUtils.isAvaiableSpace(2)) {
				UIUtils.showToastSafe("储存卡已拔出或存储空间不足，阅视头像，视频等功能将暂时不可用");
			} else {
				if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
				
				in = new Intent(this, RegisterCaptureIconDialog.class);
				startActivityForResult(in, 10000);
				overridePendingTransition(R.anim.push_bottom_in, 0);
				}else {
					UIUtils.showToastSafe("请先安装拍照软件！");
				}
			}
			break;
		case R.id.perinfo_birth_layout:
			datePicker.show();
			break;
		case R.id.perinfo_name_Layout:
			// Each text row opens the shared single-field editor with the field key, its current
			// value and the whole profile as JSON. Its result arrives as 10001.
			SingleEditInfoActivity.start(this, 10001, USER_NAME, info.getUserName(), JSON.toJSONString(info));
			break;
		case R.id.email_layout:
			SingleEditInfoActivity.start(this, 10001, EMAIL, info.getEmail(), JSON.toJSONString(info));
			break;
		case R.id.ph_num_Layout:
			SingleEditInfoActivity.start(this, 10001, PH_NUM, info.getMobilephone(), JSON.toJSONString(info));
			break;
		case R.id.qq_num_Layout:
			SingleEditInfoActivity.start(this, 10001, QQ_NUM, info.getQq(), JSON.toJSONString(info));
			break;
		case R.id.my_label_Layout:
			in = new Intent(this, LabelActivity.class);
			in.putExtra("userInfo", JSON.toJSONString(info));
			in.putExtra("isback", true);
			startActivityForResult(in, 10001);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.tv_exit_personal:
			// Logout clears the stored user id (to -1), the login name and the password, then
			// opens LoginActivity and calls finishAll.
			pm.setUserId(-1L);
			pm.setLoginName("");
			pm.setPsw("");
			in = new Intent(this, LoginActivity.class);
			startActivity(in);
			finishAll();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Reloads the profile for the stored user id, with the loading indicator shown from start to
	 * finish. On success the profile is saved, becomes the new info and refills the views. Parse
	 * errors and request failures leave the screen as it was.
	 */
	@Override
	public void refreshUserInfo() {
		HttpManager.getUserInfo(new GetUserInfoRequest(
				pm.getUserId()), new AsyncHttpResponseHandler() {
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
					GetUserInfoResponse response = JSON.parseObject(content,
							GetUserInfoResponse.class);

					if (response != null && response.isSuccess()) {
						saveUserInfo(response.getUserInfo());
						// Later edits (sex, tags) start from the profile as it is now.
						info = response.getUserInfo();
						filldata(response.getUserInfo());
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
	 * Copies userInfo's current fields into the request so that only sex changes. The new sex is
	 * written to preferences only after the server call succeeds, and initViews reads it the next
	 * time the screen opens.
	 */
	private void editInfo(UserInfo userInfo, final int sex) {
		EditUserInfoRequest request = new EditUserInfoRequest();
		request.setName(userInfo.getUserName());
		request.setEmail(userInfo.getEmail());
		request.setSex(sex);
		request.setQq(userInfo.getQq());
		request.setMobilephone(userInfo.getMobilephone());
		request.setFunctionTag(userInfo.getFunctionTag());
		HttpManager.editUserInfo(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				pm.setUserSex(sex);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	/**
	 * Keys passed to SingleEditInfoActivity to say which field is being edited.
	 */
	public final static String USER_NAME = "userName";
	public final static String PH_NUM = "phNum";
	public final static String EMAIL = "email";
	public final static String SEX = "sex";
	public final static String QQ_NUM = "qqNum";
}
