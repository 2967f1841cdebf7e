/*
 * Shows a dialog that stores the resume open in ResumeDetailActivity under any of the user's
 * groups, with an in-place editor for creating a new group. Groups are fetched as soon as the
 * dialog is constructed. The fetch callback fills groupList, pads indexGroup with unselected flags
 * and attaches a new adapter. Tapping a row flips its flag. In selection mode the confirm button
 * posts the flagged ids through storeResume; in add mode it posts the name through setAddGroup,
 * which fetches the groups again with getTalentResume.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.ResumeDetailActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.GroupItemInfo;
import com.jalmenex.hunter.request.AddGroupRequest;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.request.ResumeStoreRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.MyResumeListResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组
 * 
 */
public class GroupDialog2 extends Dialog implements View.OnClickListener {
	/**
	 * Starts the group fetch before the dialog is shown, so the list may be filled after onCreate
	 * has run. No flags are preset, so every group starts unselected.
	 */
	public GroupDialog2(ResumeDetailActivity context, long userId, long resumeId) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.userId = userId;
		this.resumeId = resumeId;
		isEdit = false;
		getTalentResume();
	}

	private long userId;
	private long resumeId;

	private ResumeDetailActivity context;
	private boolean isEdit;
	private RelativeLayout addGroup;
	private LinearLayout editGroup;
	private Button btn_qd;
	private Button btn_qx;
	private EditText etText;
	private TextView title;

	/**
	 * Stays null until a fetch returns at least one group.
	 */
	private List<GroupItemInfo> groupList;
	private ListView lvItem;
	/**
	 * Selection flags by groupList position, 1 for selected and 0 for not; entries are only added
	 * or changed, never removed, so choices survive a reload.
	 */
	public List<Integer> indexGroup = new ArrayList<>();
	private GroupItemAdapter adapter;

	/**
	 * Held as a field so that the request and its callback share the id string built in
	 * storeResume.
	 */
	private StringBuffer sb;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_change_group);

		addGroup = (RelativeLayout) findViewById(R.id.ll_add_group);
		editGroup = (LinearLayout) findViewById(R.id.ll_edit_group);
		editGroup.setVisibility(View.GONE);
		etText = (EditText) findViewById(R.id.et_group);

		title = (TextView) findViewById(R.id.title);

		// No adapter is attached here; getTalentResume attaches one once groups arrive.
		lvItem = (ListView) findViewById(R.id.lv_item);

		lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flips the tapped row's flag and redraws it; nothing is sent until confirm.
				if (indexGroup.get(position) == 0) {
					indexGroup.set(position, 1);
				} else {
					indexGroup.set(position, 0);
				}
				adapter.resetData(groupList);
			}
		});

		addGroup.setOnClickListener(this);

		btn_qd = (Button) findViewById(R.id.btn_qd);
		btn_qd.setOnClickListener(this);
		btn_qx = (Button) findViewById(R.id.btn_qx);
		btn_qx.setOnClickListener(this);

		// Sizes the window to 90% of screen width and 80% of height, e.g. a 720x1280 screen gives
		// 648x1024 pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (metrics.widthPixels * 0.9);
		params.height = (int) (metrics.heightPixels * 0.8);
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qx:
			// Cancel first leaves add mode and clears the name; only a cancel outside add mode
			// dismisses the dialog.
			if (isEdit) {
				isEdit = false;
				btn_qd.setText("确定");
				etText.setText("");
				editGroup.setVisibility(View.GONE);
			} else {
				dismiss();
			}

			break;
		case R.id.btn_qd:
			if (isEdit) {
				setAddGroup();
			} else {
				storeResume();
			}
			break;
		case R.id.ll_add_group:
			// Entering add mode relabels the confirm button so the next confirm creates a group.
			if (!isEdit) {
				isEdit = true;
				btn_qd.setText("添加");
				editGroup.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 点击确定按钮，收藏当前简历
	 */
	private void storeResume() {
		// Joins the flagged group ids with commas, e.g. flags [0,1,1] over ids 4, 5, 6 give "5,6";
		// with nothing flagged an empty string is sent.
		sb = new StringBuffer();
		for (int i = 0; i < indexGroup.size(); i++) {
			if (indexGroup.get(i) == 1) {
				if (sb.toString().equals("")) {
					sb.append(groupList.get(i).getId());
				} else {
					sb.append("," + groupList.get(i).getId());
				}
			}
		}
		HttpManager.getStoreResume(new ResumeStoreRequest(userId, resumeId, sb.toString()),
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
							if (response == null || !response.isSuccess()) {
								UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
								return;
							}
							try {
								// Closes the dialog, then marks the activity's resume as stored:
								// it changes the label text and sets store to 1 on entry 0 of
								// resumeSparseArray. If updating the activity throws, the server
								// message is shown instead of the success toast.
								dismiss();
								context.tvCollection.setText("已收藏");
								context.resumeSparseArray.get(0).setStore(1);
								UIUtils.showToastSafeAtMiddle("恭喜，收藏成功！", Toast.LENGTH_SHORT);
							} catch (Exception e) {
								UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIUtils.hideLoading();
						UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。", Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * 点击添加按钮，添加分组
	 */
	private void setAddGroup() {
		String group = etText.getText().toString();
		// Rejects an empty name, and any name longer than five chars by String length, before
		// sending.
		if (group.equals("")) {
			etText.setError("名字不能为空！");
			return;
		} else if (group.length() > 5) {
			etText.setError("名字不大于5个字！");
			return;
		}
		HttpManager.getAddGroup(new AddGroupRequest(userId, group), new AsyncHttpResponseHandler() {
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
					if (response == null || !response.isSuccess()) {
						UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
						return;
					}
					// Leaves add mode and starts a fresh group fetch. The success toast appears as
					// soon as that fetch starts, not when it completes.
					isEdit = false;
					btn_qd.setText("确定");
					editGroup.setVisibility(View.GONE);
					getTalentResume();
					UIUtils.showToastSafeAtMiddle("恭喜，添加成功！", Toast.LENGTH_SHORT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.hideLoading();
				UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。", Toast.LENGTH_SHORT);
			}
		});
	}

	public void getTalentResume() {
		// Always asks for page 1 with 10 items and empty filter fields.
		HttpManager.getMyResumeList(new MyResumeListRequest(userId, 1, 10, "", "", "", "", ""),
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
						MyResumeListResponse response;
						try {
							response = JSON.parseObject(content, MyResumeListResponse.class);
							if (response == null) {
								return;
							}
							if (!response.isSuccess()) {
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						try {
							etText.setText("");
							// The adapter is created only when at least one group is returned.
							// Each group not flagged yet gets an unselected flag; earlier choices stay.
							if (response.getList().getGroup() != null && response.getList().getGroup().size() >= 1) {
								groupList = response.getList().getGroup();
								for (int i = indexGroup.size(); i < groupList.size(); i++) {
									indexGroup.add(0);
								}
								// Attaches a new adapter on each successful fetch, replacing the
								// one before it.
								adapter = new GroupItemAdapter(groupList);
								lvItem.setAdapter(adapter);
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIUtils.hideLoading();
						UIUtils.showToastSafeAtMiddle("网络超时，请稍候重试。", Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * Row count, items and row content come from the dialog's groupList and indexGroup, not from
	 * the list field.
	 */
	public class GroupItemAdapter extends BaseAdapter {

		public GroupItemAdapter(List<GroupItemInfo> list) {
			this.list = list;
		}

		public List<GroupItemInfo> list;

		@Override
		public int getCount() {
			return groupList.size();
		}

		@Override
		public Object getItem(int position) {
			return groupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses GroupDialog.ViewHolder through the row tag. No catch guards the flag lookup
			// here, so every position needs a flag in indexGroup; the padding loop in
			// getTalentResume provides one.
			GroupDialog.ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_text_list, null);
				holder = new GroupDialog.ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (GroupDialog.ViewHolder) convertView.getTag();
			}
			if (indexGroup.get(position) == 1) {
				convertView.setBackgroundColor(Color.parseColor("#e5e5e5"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			holder.tvName.setText(groupList.get(position).getName());
			return convertView;
		}

		/**
		 * 刷新数据
		 * 
		 * @param list
		 */
		public void resetData(List<GroupItemInfo> list) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

}
