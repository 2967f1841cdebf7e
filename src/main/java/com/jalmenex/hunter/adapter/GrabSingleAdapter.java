/*
 * Binds a flat list of OrderInfo entries into item_grabsingle_list rows, each recycled row view
 * carrying its own ViewHolder. Each bind loads the company logo with shared image options and
 * fills in company, city, bounty, ratio, job name and latest feedback, cutting long text with an
 * ellipsis. The job-name limit grows with App.screenWidth. refreshData swaps in a new list and
 * asks the list view to redraw.
 */
package com.jalmenex.hunter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.OrderInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GrabSingleAdapter extends BaseAdapter{
	private BaseActivity context;

	/**
	 * Read on every getCount and getView, and replaced as a whole by refreshData.
	 */
	private List<OrderInfo> mOrderList;

	private DisplayImageOptions options;

	public GrabSingleAdapter(List<OrderInfo> orderList, BaseActivity activity) {
		mOrderList = orderList;
		context = activity;
		// Logos are cached in memory and on disc, and icon_company is shown while loading, on
		// failure and for an empty URI.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company)
				.showImageOnFail(R.drawable.icon_company)
				.showImageOnLoading(R.drawable.icon_company)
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_grabsingle_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is made visible and its logo load is started on every bind, whatever the other
		// fields hold.
		holder.ivCompany.setVisibility(View.VISIBLE);
		BitmapUtils.setIvIcon(mOrderList.get(position).getComLogo(),
				holder.ivCompany, options);

			if (!StringUtils.isEmpty(mOrderList.get(position).getComName())) {
				// A trimmed company name longer than 8 characters shows 7 plus "...", so 10
				// characters become 7 and an ellipsis.
				if (mOrderList.get(position).getComName().trim().length() > 8) {
					holder.tvCompanyName.setText(mOrderList.get(position)
							.getComName().trim().substring(0, 7)
							+ "...");
				} else {
					holder.tvCompanyName.setText(mOrderList.get(position)
							.getComName().trim());
				}
			} else {
				holder.tvCompanyName.setText("");
			}
			if (!StringUtils.isEmpty(mOrderList.get(position).getJobCity())) {
				// The city is cut to its first two trimmed characters in parentheses; shorter
				// cities are shown whole.
				if (mOrderList.get(position).getJobCity().trim().length() >= 2) {
					holder.tvAdress.setText("("
							+ mOrderList.get(position).getJobCity().trim()
									.substring(0, 2) + ")");
				} else {
					holder.tvAdress.setText("("
							+ mOrderList.get(position).getJobCity().trim()
							+ ")");
				}
			} else {
				holder.tvAdress.setText("");
			}
			// Four cases: both bounties positive gives "min~max", e.g. "20~30"; both at most 0
			// gives the not-filled text; otherwise whichever one is positive is shown alone, e.g.
			// 0 and 50 gives "50".
			if (mOrderList.get(position).getBountyMin() > 0
					&& mOrderList.get(position).getBountyMax() > 0) {
				holder.tvMoney.setText(mOrderList.get(position).getBountyMin()
						+ "~" + mOrderList.get(position).getBountyMax());
			} else if (mOrderList.get(position).getBountyMin() <= 0 && mOrderList.get(position).getBountyMax() <= 0){
				holder.tvMoney.setText("未填写");
			}else if(mOrderList.get(position).getBountyMin() <= 0){
				holder.tvMoney.setText(mOrderList.get(position).getBountyMax() + "");
			}else if (mOrderList.get(position).getBountyMax() <= 0){
				holder.tvMoney.setText(mOrderList.get(position).getBountyMin() + "");
			}
			
			// The ratio is shown only when positive; otherwise the text is cleared so a recycled
			// row keeps no old value.
			if(mOrderList.get(position).getBountyRatio() > 0){
			holder.tvRatio.setText("(年薪的"
					+ mOrderList.get(position).getBountyRatio() + "%)");
			}else{
				holder.tvRatio.setText("");
			}
			
			String jobName;
			// getJobName is trimmed without a null check, so every order needs a job name. The
			// cut-off grows with width: up to 500 px allows 7 characters, up to 700 allows 8, up
			// to 900 allows 9, and anything wider allows 10. At 720 px, a 12-character name shows
			// 9 characters plus "...".
			if(App.screenWidth <= 500){
				if(mOrderList.get(position).getJobName().trim().length() > 7){
					jobName = mOrderList.get(position).getJobName().trim().substring(0, 7) + "...";
				}else{
					jobName = mOrderList.get(position).getJobName().trim();
				}
			}else if(App.screenWidth <= 700){
				if(mOrderList.get(position).getJobName().trim().length() > 8){
					jobName = mOrderList.get(position).getJobName().trim().substring(0, 8) + "...";
				}else{
					jobName = mOrderList.get(position).getJobName().trim();
				}
			}else if (App.screenWidth <= 900) {
				if(mOrderList.get(position).getJobName().trim().length() > 9){
					jobName = mOrderList.get(position).getJobName().trim().substring(0, 9) + "...";
				}else{
					jobName = mOrderList.get(position).getJobName().trim();
				}
			}else{
				if(mOrderList.get(position).getJobName().trim().length() > 10){
					jobName = mOrderList.get(position).getJobName().trim().substring(0, 10) + "...";
				}else{
					jobName = mOrderList.get(position).getJobName().trim();
				}
			}
			holder.tvJobName.setText(jobName);
			
			// Feedback text comes first, then the formatted disptime if TimeUtil.getYearMonthDay
			// returns a non-empty string, and otherwise the fixed placeholder.
			if (!StringUtils.isEmpty(mOrderList.get(position).getFeedBackContent())){
				holder.tvFeedbacktime.setText(mOrderList.get(position).getFeedBackContent());
			}else if (!StringUtils.isEmpty(TimeUtil.getYearMonthDay(mOrderList.get(position).getDisptime()))) {
				holder.tvFeedbacktime.setText(TimeUtil.getYearMonthDay(mOrderList
						.get(position).getDisptime()));
			}else{
				holder.tvFeedbacktime.setText("暂无反馈");
			}
		return convertView;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so the list view asks for the
	 * count and row views again from the new list.
	 */
	public void refreshData(List<OrderInfo> list){
		mOrderList = list;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvJobName;
		TextView tvCompanyName;
		TextView tvAdress;
		TextView tvMoney;
		TextView tvRatio;
		TextView tvFeedbacktime;
		ImageView ivCompany;//图标
		public ViewHolder(View convertView) {
			tvJobName = (TextView) convertView.findViewById(R.id.tv_job_name);
			tvCompanyName = (TextView) convertView
					.findViewById(R.id.tv_company_name_job_item);
			tvAdress = (TextView) convertView.findViewById(R.id.tv_adress);
			tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
			tvFeedbacktime = (TextView) convertView.findViewById(R.id.tv_last_feedback_time);
			ivCompany = (ImageView) convertView.findViewById(R.id.iv_company);
		}
	}
}
