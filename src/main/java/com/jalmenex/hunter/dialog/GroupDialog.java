/*
 * Shows a dialog listing the user's resume groups so that one resume can be filed under several of
 * them, and lets the user create a new group in place. The constructor marks each group whose id
 * appears in IDs with a 1 in indexGroup, a flag list that follows groupList by position. Tapping a
 * row flips its flag, and the adapter paints flagged rows grey. The confirm button either posts
 * the flagged ids through ModifyGroup or, in add mode, posts a new name through setAddGroup.
 * setAddGroup then reloads the groups with getTalentResume and rebuilds the group arrays held by
 * MyResumesActivity.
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
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.GroupItemInfo;
import com.jalmenex.hunter.request.AddGroupRequest;
import com.jalmenex.hunter.request.ModifyGroupRequest;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.MyResumeListResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class GroupDialog extends Dialog implements View.OnClickListener {
	/**
	 * Shares the activity's groupList reference and builds one flag per group from IDs, the ids
	 * the resume already belongs to. When the activity has no list, an empty one is used, so the
	 * adapter and the loops below see size zero instead of null.
	 */
	public GroupDialog(MyResumesActivity context, long userId, long resumeId, long[] IDs, int index) {
		super(context, R.style.Theme_Dialog);
		this.context = context;
		this.groupList = context.groupList;
		this.userId = userId;
		this.resumeId = resumeId;
		this.index = index;
		this.IDs = IDs;
		isEdit = false;
		if (groupList != null) {
			for (int i = 0; i < groupList.size(); i++) {
				if (isCheckedGroup(i)) {
					indexGroup.add(1);
				} else {
					indexGroup.add(0);
				}
			}
		} else {
			groupList = new ArrayList<GroupItemInfo>();
		}
	}

	private long userId;
	private long resumeId;
	/**
	 * Position of the resume in context.talentList; ModifyGroup writes the new group ids back to
	 * that entry.
	 */
	private int index;
	/**
	 * Group ids the resume already belongs to, checked by isCheckedGroup while the flags are
	 * built.
	 */
	public long[] IDs;

	private MyResumesActivity context;
	/**
	 * True while the new-group editor is shown; it decides whether the confirm button saves the
	 * selection or adds a group.
	 */
	private boolean isEdit;
	private RelativeLayout addGroup;
	private LinearLayout editGroup;
	private Button btn_qd;
	private Button btn_qx;
	private EditText etText;

	private List<GroupItemInfo> groupList;
	private ListView lvItem;
	/**
	 * One entry per groupList position: 1 when that group is selected for the resume, 0 otherwise.
	 */
	public List<Integer> indexGroup = new ArrayList<>();
	private GroupItemAdapter adapter;

	/**
	 * Held as a field so that the ModifyGroup success callback can reuse the id string it sent.
	 */
	private StringBuffer sb;

	/**
	 * 检查当前分组的ID是否在IDs中
	 * @param index
	 * @return
	 */
	public boolean isCheckedGroup(int index) {
		// Linear scan of IDs for the id of the group at this position; it stops at the first match
		// and returns false when IDs is empty.
		boolean found = false;
		for (int i = 0; i < IDs.length; i++) {
			if (groupList.get(index).getId() == IDs[i]) {
				found = true;
				break;
			}
		}
		return found;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_change_group);

		addGroup = (RelativeLayout) findViewById(R.id.ll_add_group);
		editGroup = (LinearLayout) findViewById(R.id.ll_edit_group);
		// The add-group editor starts hidden; clicking ll_add_group shows it.
		editGroup.setVisibility(View.GONE);
		etText = (EditText) findViewById(R.id.et_group);

		lvItem = (ListView) findViewById(R.id.lv_item);
		adapter = new GroupItemAdapter(groupList);
		lvItem.setAdapter(adapter);

		lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flips the tapped row's flag and redraws so the background follows the new state;
				// nothing is sent until confirm.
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

		// Sizes the window to 90% of screen width and 80% of height, e.g. a 1080x1920 screen gives
		// 972x1536 pixels.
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
			// Cancel first leaves add mode and clears the typed name; only a cancel outside add
			// mode closes the dialog.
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
				ModifyGroup();
			}
			break;
		case R.id.ll_add_group:
			// Entering add mode relabels the confirm button, so the next confirm adds a group
			// instead of saving the selection.
			if (!isEdit) {
				isEdit = true;
				btn_qd.setText("添加");
				editGroup.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	private void setAddGroup() {
		String group = etText.getText().toString();
		// Rejects an empty name, and any name longer than five chars by String length, before any
		// request is sent.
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
					// On success the dialog returns to selection mode and reloads the groups so
					// the new one can appear in the list.
					isEdit = false;
					btn_qd.setText("确定");
					editGroup.setVisibility(View.GONE);
					getTalentResume();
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

	private void ModifyGroup() {
		// Joins the ids of flagged groups with commas, e.g. flags [1,0,1] over ids 7, 8, 9 give
		// "7,9"; with nothing flagged the string is empty.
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

		HttpManager.getModifyGroup(new ModifyGroupRequest(userId, resumeId, sb.toString()),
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
							// Copies the saved selection onto the activity's resume entry as a
							// bracketed list, e.g. "[7,9]", so the activity holds the new groups
							// without refetching.
							context.talentList.get(index).setGroupIdList("[" + sb.toString() + "]");
							dismiss();
							UIUtils.showToastSafeAtMiddle("恭喜，修改成功！", Toast.LENGTH_SHORT);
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
	 * 获取分组
	 */
	public void getTalentResume() {
		String c_sortCode = "";
		String c_sortId = "";
		// A selectedIndex of -1 means no filter and sends an empty code; otherwise the send value
		// of the chosen filter entry is used.
		if (context.selectedIndex[0] == -1) {
			c_sortCode = "";
		} else {
			c_sortCode = context.group_send[context.selectedIndex[0]];
		}
		if (context.selectedIndex[1] == -1) {
			c_sortId = "";
		} else {
			c_sortId = context.function_send[context.selectedIndex[1]];
		}
		// Resets the activity's paging so the reload asks for page 1 with 10 items.
		context.nextPageNum = 1;

		HttpManager.getMyResumeList(new MyResumeListRequest(userId, context.nextPageNum, 10, c_sortCode, c_sortId, "",
				"", ""), new AsyncHttpResponseHandler() {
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
					// With no groups returned, the activity's arrays are left with only the
					// unrestricted first choice.
					if (response.getList().getGroup() == null || response.getList().getGroup().size() < 1) {
						context.group = new String[] { "不限" };
						context.group_send = new String[] { "" };
					} else {
						// Points both the activity and this dialog at the new list, appends one
						// unselected flag and redraws the rows.
						context.groupList = response.getList().getGroup();
						groupList = context.groupList;
						indexGroup.add(0);
						adapter.resetData(groupList);

						// Both arrays get one extra leading slot for the unrestricted choice, so
						// slot i maps to groupList entry i-1; e.g. 3 groups give arrays of length
						// 4 with group_send[0] empty.
						context.group = new String[groupList.size() + 1];
						context.group_send = new String[groupList.size() + 1];

						for (int i = 0; i < context.group.length; i++) {
							if (i == 0) {
								context.group[0] = "不限";
								context.group_send[0] = "";
							} else {
								context.group[i] = groupList.get(i - 1).getName();
								context.group_send[i] = groupList.get(i - 1).getId() + "";
							}
						}
					}
					// Shown for any successful response, including one that held no groups.
					UIUtils.showToastSafeAtMiddle("恭喜，添加成功！", Toast.LENGTH_SHORT);
				} catch (Exception e) {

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
	 * getCount, getItem and getView read the dialog's groupList and indexGroup rather than the
	 * list field, so groupList must be updated before resetData is called.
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
			// Uses the row position as its id; the groups' own ids are read from groupList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycles rows: a new row gets a ViewHolder stored in its tag, and a reused row gets
			// its holder back from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_text_list, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Flagged rows are grey and the others white; the catch covers a position that has no
			// entry in indexGroup.
			try {
				if (indexGroup.get(position) == 1) {
					convertView.setBackgroundColor(Color.parseColor("#e5e5e5"));
				} else {
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				holder.tvName.setText(groupList.get(position).getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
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

	/**
	 * Caches the row's name view; it is package-visible so that GroupDialog2 can reuse it.
	 */
	static class ViewHolder {
		TextView tvName;

		public ViewHolder(View convertView) {
			tvName = (TextView) convertView.findViewById(R.id.tv_item);
		}
	}
}
