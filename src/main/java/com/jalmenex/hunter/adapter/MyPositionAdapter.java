/*
 * Lists a flat set of job positions. Each row shows the company logo, bounty, ratio, job name,
 * city, company and latest feedback. Names and feedback are shortened by screen-width tiers read
 * from App.screenWidth. The list is held by reference, and refreshData swaps it and triggers a
 * redraw. Each row's recommend button opens TalentDatabaseActivity with that row's job id, company
 * name and job name.
 */
package com.jalmenex.hunter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.TalentDatabaseActivity;
import com.jalmenex.hunter.fragment.MyPositionFragment;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyPositionAdapter extends BaseAdapter {

	/**
	 * getCount and getView read this reference directly; refreshData replaces it as a whole.
	 */
	private List<PositionRecommendInfo> mPositionList;

	/**
	 * Used to inflate rows and as the context for starting TalentDatabaseActivity.
	 */
	private BaseActivity context;

	public MyPositionAdapter(List<PositionRecommendInfo> positionList,
			MyPositionFragment fragment) {
		// The fragment's activity is cast to BaseActivity; getActivity returns null while the
		// fragment is detached.
		this(positionList, (BaseActivity) fragment.getActivity());
	}

	/**
	 * The older MyPositionActivity hosts the list itself.
	 */
	public MyPositionAdapter(List<PositionRecommendInfo> positionList,
			BaseActivity activity) {
		this.mPositionList = positionList;
		this.context = activity;
	}

	@Override
	public int getCount() {
		return mPositionList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPositionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// As in other holder adapters, findViewById runs only when a row is first inflated.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_myposition_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 显示公司图标
		if (!StringUtils.isEmpty(mPositionList.get(position).getComLogo())) {
			// The options are built only when a logo URL exists, with icon_company used while
			// loading, on failure and for an empty URI.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.showImageForEmptyUri(R.drawable.icon_company)
					.showImageOnFail(R.drawable.icon_company)
					.showImageOnLoading(R.drawable.icon_company)
					.showStubImage(R.drawable.icon_company).build();
			BitmapUtils.setIvIcon(mPositionList.get(position).getComLogo(), holder.ivIcon,
					options);
		} else {
			holder.ivIcon.setImageResource(R.drawable.icon_company);
		}
		
		// When both bounties are zero or below, the "not filled" text is shown. If only one is
		// positive, that value is shown. If both are positive, the text is "min-max", so 5 and 8
		// give "5-8".
		if (mPositionList.get(position).getBountyMin() <= 0 && mPositionList.get(position).getBountyMax() <= 0) {
			holder.tvMoney.setText("未填写");
		} else if (mPositionList.get(position).getBountyMin() <= 0) {
			holder.tvMoney.setText(mPositionList.get(position).getBountyMax()+"");
		} else if (mPositionList.get(position).getBountyMax() <=0 ) {
			holder.tvMoney.setText(mPositionList.get(position).getBountyMin()+"");
		} else {
			holder.tvMoney.setText(mPositionList.get(position).getBountyMin() + "-"
					+ mPositionList.get(position).getBountyMax());
		}
		// The ratio is always shown, so a ratio of 20 appears as "(年薪的20%)".
		holder.tvRatio.setText("(年薪的" + mPositionList.get(position).getBountyRatio()
				+ "%)");
		// Width tiers: below 500 keeps 6 characters, below 800 keeps 8, and anything wider keeps
		// 10. At width 720, a 12-character name shows 8 characters and "...".
		if (App.screenWidth < 500) {
			if (mPositionList.get(position).getJobName().trim().length() > 6) {
				holder.tvJobName.setText(mPositionList.get(position).getJobName()
						.trim().substring(0, 6) + "...");
			} else {
				holder.tvJobName.setText(mPositionList.get(position).getJobName()
						.trim());
			}
		} else if (App.screenWidth < 800) {
			if (mPositionList.get(position).getJobName().trim().length() > 8) {
				holder.tvJobName.setText(mPositionList.get(position).getJobName()
						.trim().substring(0, 8) + "...");
			} else {
				holder.tvJobName.setText(mPositionList.get(position).getJobName()
						.trim());
			}
		} else {
			if (mPositionList.get(position).getJobName().trim().length() > 10) {
				holder.tvJobName.setText(mPositionList.get(position).getJobName()
						.trim().substring(0, 10) + "...");
			} else {
				holder.tvJobName.setText(mPositionList.get(position).getJobName()
						.trim());
			}
		}

		// The city rule matches the other adapter: the first 2 trimmed characters in parentheses,
		// a 1-character city shown whole, and no city clears the text.
		if (!StringUtils.isEmpty(mPositionList.get(position).getJobCity())) {
			if (mPositionList.get(position).getJobCity().trim().length() >= 2) {
				holder.tvJobAddress.setText("("
						+ mPositionList.get(position).getJobCity().trim()
								.substring(0, 2) + ")");
			} else {
				holder.tvJobAddress.setText("("
						+ mPositionList.get(position).getJobCity() + ")");
			}
		} else {
			holder.tvJobAddress.setText("");
		}

		// Uses the same 6/8/10 width tiers as the job name. The length check uses the trimmed
		// name, and the cut piece is trimmed again so no space sits before "...".
		if (App.screenWidth < 500) {
			// A name of exactly the tier length also gets "...". In the narrow tier, a 6-character
			// name shows all 6 characters followed by "...".
			if (mPositionList.get(position).getComName().trim().length() < 6 ) {
				holder.tvCompanyName.setText(mPositionList.get(position).getComName().trim());
			} else {
				holder.tvCompanyName.setText(mPositionList.get(position)
						.getComName().trim().substring(0, 6).trim() + "...");
			}
		} else if (App.screenWidth < 800) {
			if (mPositionList.get(position).getComName().trim().length() < 8 ) {
				holder.tvCompanyName.setText(mPositionList.get(position).getComName().trim());
			} else {
				holder.tvCompanyName.setText(mPositionList.get(position)
						.getComName().trim().substring(0, 8).trim() + "...");
			}
		} else {
			if (mPositionList.get(position).getComName().trim().length() < 10 ) {
				holder.tvCompanyName.setText(mPositionList.get(position).getComName().trim());
			} else {
				holder.tvCompanyName.setText(mPositionList.get(position)
						.getComName().trim().substring(0, 10).trim() + "...");
			}
		}

		if (!StringUtils.isEmpty(mPositionList.get(position).getFeedBackContent())) {
			// Below width 500, feedback longer than 6 characters keeps its first 5 plus "...", so
			// 8 characters become 5 and "...". On wider screens, feedback longer than 10
			// characters keeps its first 10.
			if (App.screenWidth < 500) {
				if (mPositionList.get(position).getFeedBackContent().length() > 6) {
					holder.tvDynamic.setText(mPositionList.get(position)
							.getFeedBackContent().substring(0, 5) + "...");
				} else {
					holder.tvDynamic.setText(mPositionList.get(position)
							.getFeedBackContent());
				}
			} else {
				if (mPositionList.get(position).getFeedBackContent().length() > 10) {
					holder.tvDynamic.setText(mPositionList.get(position)
							.getFeedBackContent().substring(0, 10) + "...");
				} else {
					holder.tvDynamic.setText(mPositionList.get(position)
							.getFeedBackContent());
				}
			}
		} else if(!StringUtils.isEmpty(TimeUtil.getYearMonthDay(mPositionList.get(position)
				.getDisptime()))) {
			// Used whenever TimeUtil.getYearMonthDay returns a non-empty string for the row's
			// disptime; otherwise the no-feedback text is shown.
			holder.tvDynamic.setText(TimeUtil.getYearMonthDay(mPositionList
					.get(position).getDisptime()));
		} else {
			holder.tvDynamic.setText("暂无反馈");
		}

		// Final copy of the position for the click listener.
		final int index = position;

		// 推荐的点击事件
		holder.btnRecommend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is read when clicked, not when bound.
				TalentDatabaseActivity.startToDatabase(context,
						mPositionList.get(index).getJobId(), mPositionList.get(
								index).getComName(), mPositionList.get(
								index).getJobName());
			}
		});
		return convertView;
	}

	// 创建一个ViewHolder类来存放子视图中的控件，来减少findViewById的次数
	static class ViewHolder {
		ImageView ivIcon;
		TextView tvJobName;
		TextView tvCompanyName;
		TextView tvMoney;
		TextView tvRatio;
		TextView tvJobAddress;
		TextView tvDynamic;
		Button btnRecommend;

		public ViewHolder(View convertView) {
			ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			tvJobName = (TextView) convertView.findViewById(R.id.tv_job);
			tvCompanyName = (TextView) convertView
					.findViewById(R.id.tv_company);
			tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
			tvJobAddress = (TextView) convertView.findViewById(R.id.tv_address);
			tvDynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
			btnRecommend = (Button)convertView.findViewById(R.id.btn_recommend);
		}
	}
	
	/**
	 * Stores the given list itself rather than a copy, then notifyDataSetChanged rebinds the
	 * visible rows, so later changes the caller makes to that list appear on the next redraw.
	 */
	public void refreshData(List<PositionRecommendInfo> list) {
		mPositionList = list;
		notifyDataSetChanged();
	}
}
