/*
 * Binds a list of PositionRecommendInfo records to list rows, inflating item_position_list once
 * per recycled row and caching its child views in a ViewHolder. getView reads the record at the
 * row's position and fills the logo, a shortened job name and city, the company name, the bounty
 * range and ratio, a feedback or date line, and a status line. It also wires the recommend button.
 * A click on that button sets state and currentIndex on the owning PositionActivity before it
 * starts RecommendActivity. refreshData replaces the list reference and redraws every row.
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
 * 职位列表 适配器
 */

public class PositionItemAdapter extends BaseAdapter {
	/** 列表数据 */
	public List<PositionRecommendInfo> positionList;
	/**
	 * Owning activity: used to inflate rows and as a shared holder of state, currentIndex and
	 * resumeId for the recommend click.
	 */
	private PositionActivity context;
	/**
	 * DisplayImageOptions是用于设置图片显示的类
	 */
	private DisplayImageOptions options;

	public PositionItemAdapter(List<PositionRecommendInfo> lists,
			PositionActivity context) {
		this.positionList = lists;
		this.context = context;
		// Built once and reused for every row: the same company drawable covers empty URIs,
		// failures and loading, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company) // 画个默认头像
				.showImageOnFail(R.drawable.icon_company) // 画个默认头像
				.showImageOnLoading(R.drawable.icon_company) // 画个默认头像
				.showStubImage(R.drawable.icon_company)// loading时画个默头像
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
		// The id is just the position, so a given id refers to a different record after
		// refreshData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row still shows the previous record, so every view below is reset on each
		// branch.
		if (convertView == null) {
			// 加载布局
			convertView = View.inflate(context, R.layout.item_position_list,
					null);
			// 创建ViewHolder存储findViewById()寻找的对象
			holder = new ViewHolder(convertView);
			// 绑定ViewHolder到convertView
			convertView.setTag(holder);
		} else {
			// 通过convertView复用ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty logo URL skips the loader and sets the default company drawable directly.
		if (!StringUtils.isEmpty(positionList.get(position).getComLogo())) {
			BitmapUtils.setIvIcon(positionList.get(position).getComLogo(),
					holder.ivIcon, options);
		} else {
			holder.ivIcon.setImageResource(R.drawable.icon_company);
		}
		// 职位名称
		if (positionList.get(position).getJobName().trim().length() > 9) {
			// Names longer than 9 characters after trimming keep their first 9 plus "...", so a
			// 12-character name shows 9 characters then "...". getJobName must not be null here.
			holder.tvJobName.setText(positionList.get(position).getJobName()
					.trim().subSequence(0, 9)
					+ "...");
		} else {
			holder.tvJobName.setText(positionList.get(position).getJobName()
					.trim());
		}

		// 工作地点
		if (!StringUtils.isEmpty(positionList.get(position).getJobCity())) {
			// A trimmed city of at least 2 characters shows only its first two in parentheses, so
			// "上海市" becomes "(上海)". Shorter values are shown untrimmed.
			if (positionList.get(position).getJobCity().trim().length() >= 2) {
				holder.tvJobAddress.setText("("
						+ positionList.get(position).getJobCity().trim()
								.substring(0, 2) + ")");
			} else {
				holder.tvJobAddress.setText("("
						+ positionList.get(position).getJobCity() + ")");
			}
		} else {
			holder.tvJobAddress.setText("");
		}

		if (StringUtils.isEmpty(positionList.get(position).getComName())) {
			holder.tvCompanyName.setVisibility(View.GONE);
		} else {
			holder.tvCompanyName.setVisibility(View.VISIBLE);
			// 公司名称
			if(positionList.get(position).getComName().length()>8){
				// Names over 8 characters keep 7 plus "...", so a 9-character name shows 7
				// characters then "...". An 8-character name is shown whole.
				holder.tvCompanyName.setText(positionList.get(position).getComName().substring(0, 7)+"...");
			}else{
				holder.tvCompanyName.setText(positionList.get(position).getComName());
			}
		}
		
		/** 1为已推荐  */
		if (positionList.get(position).getHasRecommend()==1) {
			// Only hasRecommend == 1 gets the grey background, and any other value gets blue.
			holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
		}else{
			holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
		}

		// Feedback text wins. Otherwise a positive disptime is formatted as a date, and zero or a
		// negative value falls through to the placeholder.
		if (!StringUtils.isEmpty(positionList.get(position).getFeedBackContent())) {
			holder.tvDynamic
					.setText(positionList.get(position).getFeedBackContent());
		} else if (positionList.get(position).getDisptime() > 0) {
			holder.tvDynamic.setText(TimeUtil.getYearMonthDay(positionList
					.get(position).getDisptime()));
		} else {
			holder.tvDynamic.setText("暂无反馈");
		}

		holder.tvMoney.setText(positionList.get(position).getBountyMin() + "~"
				+ positionList.get(position).getBountyMax());
		// 年资
		holder.tvRatio.setText("(年薪的"
				+ positionList.get(position).getBountyRatio() + "%)");
		// 人才状态
		if (StringUtils.isEmpty(positionList.get(position).getOrderStatus())) {
			holder.tvState.setText("暂无动态");
		} else {
			// Newlines become spaces so the status stays on one line.
			holder.tvState.setText(positionList.get(position).getOrderStatus()
					.replaceAll("\n", " "));
		}
		// The listener reads positionList when it is clicked, so it sees the list and flags
		// current at that time, including after refreshData.
		final int index=position;
		// 推荐
		holder.btnRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positionList.get(index).getHasRecommend()==1){
					UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位",Toast.LENGTH_SHORT);
				}else{
					// state 1 plus the row index are stored on the activity before launch. The job
					// comes from this row, and the talent is the activity's resumeId.
					context.state=1;
					context.currentIndex=index;
					RecommendActivity.start(context, positionList.get(index).getJobId(), context.resumeId, RecommendActivity.POSITIONACTIVITY);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView tvJobName, tvJobAddress, tvCompanyName;
		ImageView ivIcon;
		TextView tvDynamic, tvMoney, tvRatio, tvState;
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

	/** 从外界传入数据, 刷新整个listview */
	public void refreshData(List<PositionRecommendInfo> list) {
		// Keeps the caller's list itself, so later changes to it show after the next
		// notifyDataSetChanged.
		this.positionList = list;
		notifyDataSetChanged();
	}
}
