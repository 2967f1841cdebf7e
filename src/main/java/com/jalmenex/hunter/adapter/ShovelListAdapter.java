/*
 * Binds ShovelInfo entries to list rows showing avatar, name, formatted creation time, company and
 * job joined by "/", phone number and email. Tapping the phone area opens the dialer prefilled
 * with that entry's number, and refreshData swaps in a new list and redraws.
 */
package com.jalmenex.hunter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.ShovelInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShovelListAdapter extends BaseAdapter {
	private List<ShovelInfo> mResumeList;
	private BaseActivity context;
	private DisplayImageOptions options;

	public ShovelListAdapter(List<ShovelInfo> resumeList, BaseActivity con) {
		this.mResumeList = resumeList;
		this.context = con;
		// Uses the male avatar while loading, for an empty URI and on failure, with memory and
		// disk caching on.
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_heard_male)
				.showImageOnFail(R.drawable.icon_heard_male)
				.showImageOnLoading(R.drawable.icon_heard_male)
				.showStubImage(R.drawable.icon_heard_male).build();
	}

	@Override
	public int getCount() {
		return mResumeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mResumeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_shovel_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BitmapUtils.setIvIcon(mResumeList.get(position).getUserIcon(),
				holder.ivUserHeard, options);
		holder.tvUserName.setText(mResumeList.get(position).getUserName());
		// The creation time is passed through TimeUtil.getYearMonthDayHourMinite for display.
		holder.tvTime
				.setText(TimeUtil.getYearMonthDayHourMinite(mResumeList.get(
						position).getUserCreateTime()));
		holder.tvCompany.setText(mResumeList.get(position).getUserCompany()
				+ "/" + mResumeList.get(position).getUserJob());
		// Prefixing "" turns the value into a String, so a null reference is displayed as the text
		// "null".
		holder.tvPhNum.setText("" + mResumeList.get(position).getUserPnNum());
		holder.tvEmail.setText("" + mResumeList.get(position).getUserEmail());

		// The listener is replaced on every bind, so a recycled row always dials the entry it now
		// shows.
		holder.call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mResumeList.get(position).getUserPnNum()));
				// NEW_TASK lets the dialer start in its own task.
				call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(call);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView ivUserHeard;
		TextView tvTime;
		TextView tvUserName;
		TextView tvCompany;
		TextView tvPhNum;
		TextView tvEmail;
		/**
		 * The whole phone-number area acts as the tap target for dialing.
		 */
		LinearLayout call;

		public ViewHolder(View convertView) {
			call = (LinearLayout) convertView
					.findViewById(R.id.ll_phone_num_resume_detail);
			tvUserName = (TextView) convertView.findViewById(R.id.tv_item_name);
			tvCompany = (TextView) convertView
					.findViewById(R.id.tv_item_position);
			tvPhNum = (TextView) convertView.findViewById(R.id.tv_item_phone);
			tvEmail = (TextView) convertView.findViewById(R.id.tv_item_email);
			tvTime = (TextView) convertView.findViewById(R.id.tv_item_time);
			ivUserHeard = (ImageView) convertView.findViewById(R.id.iv_item_icon);
		}
	}

	/**
	 * Keeps the passed list itself rather than a copy, and redraws all rows.
	 */
	public void refreshData(List<ShovelInfo> data) {
		this.mResumeList = data;
		notifyDataSetChanged();
	}
}
