/*
 * Turns a list of recommended positions (PositionRecommendInfo) into rows for PositionActivity and
 * reuses row views through a ViewHolder kept in each view's tag. getView loads the company logo
 * via BitmapUtils with a company-icon fallback, shortens the job, city and company text, and
 * builds the bounty and status lines. It also chooses what the feedback line says. A recommend
 * click sets state and currentIndex on the activity and starts RecommendActivity with the row's
 * job id and the activity's resumeId. refreshData swaps in a new list and redraws the rows.
 */
package com.jalmenex.hunter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.PositionActivity;
import com.jalmenex.hunter.activity.RecommendActivity;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 系统推荐职位
 * 
 */
public class SystemPositionAdapter extends BaseAdapter {

	public List<PositionRecommendInfo> positionList;
	private PositionActivity context;
	private DisplayImageOptions options;
	
	/**
	 * The image options use the company icon when the URI is empty, while loading and when loading
	 * fails.
	 */
	public SystemPositionAdapter(List<PositionRecommendInfo> positionList, PositionActivity context) {
		super();
		this.positionList = positionList;
		this.context = context;
		// 默认公司图标的处理
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company)
				.showImageOnFail(R.drawable.icon_company)
				.showImageOnLoading(R.drawable.icon_company)
				.showStubImage(R.drawable.icon_company)
				.build();
	}
	
	@Override
	public int getCount() {
		return positionList.size();
	}

	@Override
	public Object getItem(int position) {
		return positionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;

		if (convertView == null) {
			view = View.inflate(context, R.layout.item_position_list, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// When getComLogo() is empty, no image load is started for this row; it shows the company icon.
		if(!StringUtils.isEmpty(positionList.get(position).getComLogo())) {
			BitmapUtils.setIvIcon(positionList.get(position).getComLogo(), holder.ivIcon, options);
		} else {
			// The icon is reset explicitly because a recycled row could otherwise keep the
			// previous row's logo.
			holder.ivIcon.setImageResource(R.drawable.icon_company);
		}
		// The job name is trimmed with no null check, so every entry needs a non-null job name.
		// Names longer than 9 characters keep their first 9 plus "...".
		if (positionList.get(position).getJobName().trim().length() > 9) {
			holder.tvJobName.setText(positionList.get(position).getJobName().trim().substring(0, 9) + "...");
		} else {
			holder.tvJobName.setText(positionList.get(position).getJobName().trim());
		}
		
		if (!StringUtils.isEmpty(positionList.get(position).getJobCity())) {
			// Only the first two characters of the trimmed city are shown, in brackets: " 上海市 "
			// becomes "(上海)". A one-character city is wrapped untrimmed, and an empty city clears
			// the text.
			if (positionList.get(position).getJobCity().trim().length() >= 2) {
				holder.tvJobAddress.setText("("+positionList.get(position).getJobCity().trim().substring(0, 2)+")");
			} else {
				holder.tvJobAddress.setText("("+positionList.get(position).getJobCity()+")");
			}
		} else {
			holder.tvJobAddress.setText("");
		}
		
		if (StringUtils.isEmpty(positionList.get(position).getComName())) {
			holder.tvCompanyName.setVisibility(View.GONE);
		} else {
			holder.tvCompanyName.setVisibility(View.VISIBLE);
			// Company names longer than 8 characters keep their first 7: a 10-character name shows
			// 7 plus "...".
			if (positionList.get(position).getComName().length() > 8) {
				holder.tvCompanyName.setText(positionList.get(position).getComName().substring(0, 7) + "...");
			} else {
				holder.tvCompanyName.setText(positionList.get(position).getComName());
			}
		}
		
		// Only hasRecommend == 1 greys the button; every other value shows it in blue.
		if (positionList.get(position).getHasRecommend() == 1) {
			holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
		} else {
			holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
		}
		
		// The feedback line is chosen in this order: feedback text first, then the display time
		// formatted as a date when it is above 0, otherwise the "暂无反馈" placeholder.
		if (!StringUtils.isEmpty(positionList.get(position).getFeedBackContent())) {
			holder.tvDynamic.setText(positionList.get(position).getFeedBackContent());
		} else {
            if (positionList.get(position).getDisptime() > 0) {
                holder.tvDynamic.setText(TimeUtil.getYearMonthDay(positionList.get(position).getDisptime()));
            } else {
                holder.tvDynamic.setText("暂无反馈");
            }
		}
		
		// The bounty is shown as "min~max", and the ratio as a percent of annual salary: a ratio
		// of 20 gives "(年薪的20%)".
		holder.tvMoney.setText(positionList.get(position).getBountyMin() + "~" + positionList.get(position).getBountyMax());
		holder.tvRatio.setText("(年薪的" + positionList.get(position).getBountyRatio() + "%)");
		if (StringUtils.isEmpty(positionList.get(position).getOrderStatus())) {
			holder.tvState.setText("暂无动态");
		} else {
			holder.tvState.setText(positionList.get(position).getOrderStatus().replaceAll("\n", " "));
		}
		
		final int index = position;
		// The listener is set again on every bind because rows are recycled; it reads positionList
		// at click time.
		holder.btnRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positionList.get(index).getHasRecommend() == 1) {
					UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位", Toast.LENGTH_SHORT);
				} else {
					// The activity's state and currentIndex are set before RecommendActivity
					// starts, so both hold the tapped row once that screen opens.
					context.state = 2;
					context.currentIndex = index;
					RecommendActivity.start(context, positionList.get(index).getJobId()
							, context.resumeId, RecommendActivity.POSITIONACTIVITY);
				}
			}
		});
		return view;
	}
	
	//外部调用刷新数据
	public void refreshData(List<PositionRecommendInfo> list) {
		this.positionList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	static class ViewHolder {
		ImageView ivIcon;
		TextView tvJobName;
		TextView tvCompanyName;
		TextView tvJobAddress;
		TextView tvDynamic;
		TextView tvMoney;
		TextView tvRatio;
		TextView tvState;
		Button btnRecommend;
		public ViewHolder(View convertView) {
			ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			tvJobName = (TextView) convertView.findViewById(R.id.tv_job);
			tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company);
			tvJobAddress = (TextView) convertView.findViewById(R.id.tv_address);
			tvDynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
			tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
			tvState = (TextView) convertView.findViewById(R.id.tv_state);
			btnRecommend = (Button) convertView.findViewById(R.id.btn_recommend);
		}
	}
}
