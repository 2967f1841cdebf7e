/*
 * Lets the user pick job-direction tags from the fixed function list, pre-marking those already
 * saved in preferences, and then sends the chosen set to the server. onCreate runs initData before
 * initViews. initData builds mTags and countNum from the stored comma-separated tag string.
 * initViews parses the user passed as the "userInfo" JSON extra and draws one TextView per tag.
 * Each tap flips that tag's LabelInfo flag, swaps its background and adjusts the count. The OK
 * view joins the checked names, stores them in pm and on userInfo, and posts the profile through
 * editInfo.
 */
package com.jalmenex.hunter.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.PublicPositionFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.EditUserInfoRequest;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.XCFlowLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class LabelActivity extends BaseActivity{

	private XCFlowLayout mTagListView;
	private TextView tvCount;
	private TextView tvOk;
	private UserInfo userInfo;

	/**
	 * Holds one entry per element of function, in the same order, so index i here matches the i-th
	 * tag view added in initChildViews.
	 */
	private final List<LabelInfo> mTags = new ArrayList<LabelInfo>();
	/**
	 * Running total of checked tags. initData sets it and each tap adds or subtracts one; it is
	 * never recounted from mTags.
	 */
	private int countNum;
	public LabelActivity() {
		super(true);
	}

	/**
	 * Array order sets both the on-screen order of the tags and the order of names in the saved
	 * comma-joined string.
	 */
	public String[] function = new String[] {"c/c++","java","php", "python", "ios","android", "前端开发","搜索/算法","自动化测试","功能测试","性能测试", "测试开发", "运维工程师", "运维开发工程师",  "网络工程师", "网络安全", "技术管理","产品", "运营","UI","UE","交互设计", "用户调研", "平面设计"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label);
		// initData has to come first, because initViews prints countNum and builds one view per
		// entry of mTags.
		initData();
		initViews();
		setListener();
	}

	private void initViews() {
		setNaviStatus(true, "选择我擅长的职位方向", false,-1); 
		// The null check comes only after the tag views are built, so a missing or unparsable
		// extra still lays out the screen before the toast and finish.
		userInfo = JSON.parseObject(getIntent().getStringExtra("userInfo"),UserInfo.class);
		tvCount = (TextView)findViewById(R.id.tv_check_count);
		tvCount.setText("已选择"+countNum+"个职位方向");
		tvOk = (TextView)findViewById(R.id.tv_ok);
		initChildViews();
		if(userInfo == null){
			showToastAtMiddle("数据异常");
			finish();
		}
	}
	private void initData() {
		for(int i=0;i<function.length;i++){
			// A stored match both raises the initial count and starts the tag as checked.
			if(isCheched(function[i])){
				countNum++;
				mTags.add(new LabelInfo(function[i],true));
			}else{
				mTags.add(new LabelInfo(function[i],false));
			}
		}
	}

	public boolean isCheched(String name) {
		// Stored tags are comma-separated. For example, "java, php" splits into "java" and " php",
		// and the space removal below lets " php" match "php". An empty stored string splits to a
		// single empty entry, which matches no name in function.
		String storedTags[] = pm.getFunctionTag().split(",");
		for(int i=0;i<storedTags.length;i++){
			if(storedTags[i].replace(" ", "").equals(name.replace(" ", ""))){
				return true;
			}
		}
		return false;
	}

	private void initChildViews() {
		mTagListView = (XCFlowLayout) findViewById(R.id.tagview);
		// A single LayoutParams instance is shared by every tag view, giving 8dp side margins and
		// 5dp top and bottom margins.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = UIUtils.dp2px(8);
		lp.rightMargin = UIUtils.dp2px(8);
		lp.topMargin = UIUtils.dp2px(5);
		lp.bottomMargin = UIUtils.dp2px(5);
		for (int i = 0; i < mTags.size(); i++) {
			// The loop index is copied into a final local so each click listener toggles its own
			// entry in mTags.
			final int index = i;
			final TextView view = new TextView(this);
			view.setTextColor(0xff797979);
			view.setFocusable(false);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			if(mTags.get(i).isCheck){
				view.setText(mTags.get(i).getName());
				view.setGravity(Gravity.CENTER_VERTICAL);
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_label));
			}else{
				view.setText(mTags.get(i).getName());
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped first, and the branch below then reads the new state to
					// pick the count change and background.
					mTags.get(index).setCheck(!mTags.get(index).isCheck());
					if(mTags.get(index).isCheck){
						countNum = countNum + 1;
						view.setText(mTags.get(index).getName());
						view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_label));
					}else{
						countNum = countNum - 1;
						view.setText(mTags.get(index).getName());
						view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
					}
					tvCount.setText("已选择"+countNum+"个职位方向");
				}
			});
			mTagListView.addView(view, lp);
		}
	}
	private void setListener() {
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh flag is raised before the request is sent, whatever the server later
				// answers.
				PublicPositionFragment.isRefresh = true;
				StringBuffer sb = new StringBuffer();
				// Checked names are joined in list order, and the first one goes in without a
				// leading comma. For example, checking "java" and "php" gives "java,php"; with
				// nothing checked the result is "".
				for(int j=0;j<mTags.size();j++){
					if(mTags.get(j).isCheck){
						if(sb.toString().equals("")){
							sb.append(mTags.get(j).getName().trim());
						}
						else
							sb.append(","+mTags.get(j).getName().trim());
					}
				}
				// The local preference changes before the server replies, so it keeps the new tags
				// even if the request fails.
				pm.setFunctionTag(sb.toString().trim());
				userInfo.setFunctionTag(sb.toString().trim());
				editInfo(userInfo);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Pairs a tag name with its checked state; the list index ties it to its view.
	 */
	class LabelInfo {

		private String name;
		private boolean isCheck;

		public LabelInfo(String name,boolean isCheck) {
			super();
			this.setName(name);
			this.setCheck(isCheck);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
	}
	/**
	 * Copies name, email, QQ, phone, sex and the new tag string from userInfo, so the edit request
	 * carries the whole profile and not only the tags.
	 */
	private void editInfo(UserInfo userInfo) {
		EditUserInfoRequest request=new EditUserInfoRequest();
		request.setName(userInfo.getUserName());
		request.setEmail(userInfo.getEmail());
		request.setQq(userInfo.getQq());
		request.setMobilephone(userInfo.getMobilephone());
		request.setSex(userInfo.getMale());
		request.setFunctionTag(userInfo.getFunctionTag());
		HttpManager.editUserInfo(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				showToast("设置成功");
				// Opened after registration (isback false), the screen goes on to the home page;
				// every other caller gets its own screen back.
				if (getIntent().getBooleanExtra("isback", true)) {
					setResult(RESULT_OK);
					finish();
				} else {
					HomePageActivity.start(LabelActivity.this);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A failure only calls super. No toast is shown and the screen stays open.
				super.onFailure(error, content);
			}
		});
	}
}
