/*
 * Shows message entries as rows of text and time, reusing row views through a ViewHolder kept in
 * each view's tag. The text color depends on whether the entry has been viewed: blue while
 * getIsLook() is 0, grey after that. refreshData replaces the backing list and redraws.
 */
package com.jalmenex.hunter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.MsgListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	private List<MsgListInfo> mOrderList;
	private DisplayImageOptions options;
	/**
	 * Activity used to inflate rows.
	 */
	private Context context;

	public OrderDetailAdapter(List<MsgListInfo> list, BaseActivity activity) {
		mOrderList = list;
		context = activity;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company)
				.showImageOnFail(R.drawable.icon_company)
				.showImageOnLoading(R.drawable.icon_heard_male)
				.showStubImage(R.drawable.icon_company).build();
	}

	@Override
	public int getCount() {
		return mOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_system_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvText.setText(mOrderList.get(position).getMsgText());
		
		// Any exception while converting the type leaves -1, which falls to the default branch.
		int type = -1;
		try {
			type = new Long(mOrderList.get(position).getType()).intValue();
		} catch (Exception e) {
		}
		// Unread messages are highlighted, read ones shown in grey
		switch (type) {
		// Every branch, including default, applies the same rule, so the color depends only on
		// getIsLook(): 0 gives blue, any other value gives grey.
		case 7:
			if (mOrderList.get(position).getIsLook() == 0) {
				holder.tvText.setTextColor(0xFF50a0e6);
			} else {
				holder.tvText.setTextColor(0xFF666666);
			}
			break;
		case 8:
			if (mOrderList.get(position).getIsLook() == 0) {
				holder.tvText.setTextColor(0xFF50a0e6);
			} else {
				holder.tvText.setTextColor(0xFF666666);
			}
			break;
		case 9:
			if (mOrderList.get(position).getIsLook() == 0) {
				holder.tvText.setTextColor(0xFF50a0e6);
			} else {
				holder.tvText.setTextColor(0xFF666666);
			}
			break;
		case 10:
			if (mOrderList.get(position).getIsLook() == 0) {
				holder.tvText.setTextColor(0xFF50a0e6);
			} else {
				holder.tvText.setTextColor(0xFF666666);
			}
			break;
		default:
			if (mOrderList.get(position).getIsLook() == 0) {
				holder.tvText.setTextColor(0xFF50a0e6);
			} else {
				holder.tvText.setTextColor(0xFF666666);
			}
			break;
		}
		holder.tvDate.setText(mOrderList.get(position).getTime());
		return convertView;
	}
	
	/**
	 * Replaces the list reference and redraws all rows.
	 */
	public void refreshData(List<MsgListInfo> list) {
		mOrderList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the row's two text views so recycled rows skip lookups.
	 */
	static class ViewHolder {
		TextView tvText;
		TextView tvDate;

		public ViewHolder(View convertView) {
			tvText = (TextView) convertView.findViewById(R.id.tv_msg_text);
			tvDate = (TextView) convertView.findViewById(R.id.tv_msg_time);
		}

	}

}
