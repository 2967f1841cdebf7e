/*
 * Adapts a list of menu labels for a popup list, colouring the row at currentIndex and, only when
 * isGroup is true, giving every row but row 0 buttons to rename or delete that group. Renaming
 * works in two taps on the same row: the first swaps the label for an inline text field, the
 * second stores the trimmed text in newGroupName and calls editGroup. editGroup and deleteGroup
 * send requests through HttpManager and, on a successful response, update the activity's groupList
 * together with its group and group_send arrays before calling refreshListener(0). Menu rows map
 * to groupList at position - 1, while group and group_send are indexed by the row position itself.
 */
package com.jalmenex.hunter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.dialog.OpenPositionsDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.DeleteGroupRequest;
import com.jalmenex.hunter.request.EditGroupRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopMenuAdapter2 extends BaseAdapter {
	private OpenPositionsDialog myDialog;
	private MyResumesActivity mcon;
	ArrayList<String> itemList;
	/**
	 * Row whose label is drawn in the highlight colour; changed through setIndex.
	 */
	private int currentIndex = 0;
	/**
	 * Reassigned by every getView call, so it only ever points at the holder of the row bound
	 * last.
	 */
	ViewHolder holder = null;
	private boolean isGroup;
	/**
	 * Shared by all rows; written by the second modify tap just before editGroup runs, and read
	 * again in the success callback to update the cached names.
	 */
	private String newGroupName;

	public PopMenuAdapter2(MyResumesActivity con, ArrayList<String> items,
			int currentIndex, boolean isGroup) {
		this.mcon = con;
		this.itemList = items;
		this.currentIndex = currentIndex;
		this.isGroup = isGroup;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Standard view recycling: a new row is inflated and tagged with its holder once, and
		// later binds reuse the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcon).inflate(
					R.layout.showpoplist, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.groupItem.setText(itemList.get(position));
		// Only the selected row gets the blue text; every other row is reset to dark grey, so a
		// recycled row never keeps the highlight.
		if (position == currentIndex) {
			holder.groupItem.setTextColor(0xFF50A0E6);
		} else {
			holder.groupItem.setTextColor(0xFF333333);
		}

		// The first entry is the default group and cannot be edited or deleted
		if (isGroup) {
			if (position == 0) {
				holder.btnModify.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
			} else {
				holder.btnModify.setVisibility(View.VISIBLE);
				holder.btnDelete.setVisibility(View.VISIBLE);
			}
		} else {
			holder.btnModify.setVisibility(View.GONE);
			holder.btnDelete.setVisibility(View.GONE);
		}
		// The inline name field is hidden until 修改 is tapped; a second tap sends the new name.
		holder.groupName.setVisibility(View.GONE);
		// Together with hiding the name field, this returns a recycled row that was left in edit
		// mode to showing its label, so any rebind (for example after setIndex) drops an unsent
		// edit.
		holder.groupItem.setVisibility(View.VISIBLE);
		// Listeners capture this local copy, because the holder field will point at another row by
		// the time the click happens.
		final ViewHolder row = holder;
		holder.btnModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field's visibility is the only edit-mode state, so the first tap opens the
				// field prefilled with the current name and the next tap submits.
				if (row.groupName.getVisibility() != View.VISIBLE) {
					row.groupName.setText(itemList.get(position));
					row.groupName.setVisibility(View.VISIBLE);
					row.groupItem.setVisibility(View.GONE);
				} else {
					// Trimmed text is sent as typed, and an empty name is not rejected here.
					newGroupName = row.groupName.getText().toString().trim();
					editGroup(position);
				}
			}
		});
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteGroup(position);
			}
		});

		return convertView;
	}

	private final class ViewHolder {
		TextView groupItem;
		EditText groupName;
		Button btnModify;
		Button btnDelete;


		public ViewHolder(View convertView) {
			groupItem = (TextView) convertView.findViewById(R.id.textview);
			groupName = (EditText) convertView.findViewById(R.id.et_name);
			btnModify = (Button) convertView.findViewById(R.id.btn_modify);
			btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
		}
	}

	/**
	 * Moves the highlight and redraws every visible row, which also closes any open inline edit.
	 */
	public void setIndex(int position) {
		currentIndex = position;
		notifyDataSetChanged();
	}

	/**
	 * position is a menu row: row 0 is "不限", so group position is mcon.groupList[position - 1].
	 * The new name sent is whatever newGroupName holds when this is called.
	 */
	public void editGroup(final int position) {
		// Runs only from rows 1 and up, since row 0 never shows the buttons; for example row 2
		// sends the id of groupList.get(1).
		HttpManager.getEditGroup(
				new EditGroupRequest(mcon.pm.getUserId(), mcon.groupList.get(
						position - 1).getId(), newGroupName),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading indicator is shown on start and hidden in onFinish, with
						// onFailure hiding it as well.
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
								UIUtils.showToastSafeAtMiddle("恭喜，修改成功！", Toast.LENGTH_SHORT);
								// The model entry sits at position - 1 while the menu label array
								// sits at position, so both stay in step with the one-entry
								// offset.
								mcon.groupList.get(position - 1).setName(newGroupName);
								mcon.group[position] = newGroupName;
								// After a successful edit, the activity reopens the group menu.
								mcon.refreshListener(0);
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

	/**
	 * Same position-to-groupList rule as editGroup. On success the group leaves the menu's arrays
	 * and the menu is reopened before the toast is shown.
	 */
	public void deleteGroup(final int position) {
		// Same mapping as editGroup: row 3 deletes groupList.get(2).
		HttpManager.getDelGroup(
				new DeleteGroupRequest(mcon.pm.getUserId(), mcon.groupList
						.get(position - 1).getId()),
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
							BaseResponse response = JSON.parseObject(content,
									BaseResponse.class);
							if (response != null && response.isSuccess()) {
								// For row 2 this removes groupList[1], group[2] and group_send[2],
								// keeping all three aligned with the leading menu entry.
								mcon.groupList.remove(position - 1);
								// Java arrays cannot shrink, so each array is copied into a list,
								// the entry is removed, and a shorter array is written back.
								List<String> names = new ArrayList<String>(Arrays.asList(mcon.group));
								List<String> ids = new ArrayList<String>(Arrays.asList(mcon.group_send));
								names.remove(position);
								ids.remove(position);
								mcon.group = names.toArray(new String[0]);
								mcon.group_send = ids.toArray(new String[0]);
								mcon.refreshListener(0);
								UIUtils.showToastSafeAtMiddle("恭喜，删除成功！", Toast.LENGTH_SHORT);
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

}
