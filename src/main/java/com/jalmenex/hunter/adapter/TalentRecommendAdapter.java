/*
 * Turns a list of already-recommended talents into read-only rows for any BaseActivity and reuses
 * row views through a ViewHolder kept in each view's tag. Name, position and degree are shown as
 * they are. Company and school are hidden when empty and otherwise cut to 10 and 15 characters
 * plus "...". Rows have no click handlers. refreshData replaces the list and redraws the rows.
 */
package com.jalmenex.hunter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.utils.StringUtils;

import java.util.List;

/**
 * 已推荐人才列表
 * 
 */
public class TalentRecommendAdapter extends BaseAdapter {

	private List<MyTalentResumeInfo> mOrderList;
	private BaseActivity context;

	public TalentRecommendAdapter(BaseActivity activity, List<MyTalentResumeInfo> mOrderList) {
		this.context = activity;
		this.mOrderList = mOrderList;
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
		// The id is the row position, not a talent id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;

		// A new row is inflated only when there is no recycled view, so every field below is set
		// again on each bind.
		if (convertView == null) {
			view = View.inflate(context, R.layout.item_talent_recommend_list, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		holder.name.setText(mOrderList.get(position).getName());
		holder.position.setText(mOrderList.get(position).getPosition());
		
		if (StringUtils.isEmpty(mOrderList.get(position).getCompany())) {
			holder.company.setVisibility(View.GONE);
		} else {
			holder.company.setVisibility(View.VISIBLE);
			// Companies longer than 10 characters keep their first 10: a 12-character name shows
			// 10 plus "...".
			if (mOrderList.get(position).getCompany().length() > 10) {
				holder.company.setText(mOrderList.get(position).getCompany().substring(0, 10) + "...");
			} else {
				holder.company.setText(mOrderList.get(position).getCompany());
			}
		}
		
		if (StringUtils.isEmpty(mOrderList.get(position).getSchool())) {
			holder.school.setVisibility(View.GONE);
		} else {
			holder.school.setVisibility(View.VISIBLE);
			// Schools get a longer limit of 15 characters: a 17-character school shows 15 plus
			// "...".
			if (mOrderList.get(position).getSchool().length() > 15) {
				holder.school.setText(mOrderList.get(position).getSchool().substring(0, 15) + "...");
			} else {
				holder.school.setText(mOrderList.get(position).getSchool());
			}
		}
		
		holder.degree.setText(mOrderList.get(position).getDegree());
		
		return view;
	}
	
	//外部调用刷新数据
	public void refreshData(List<MyTalentResumeInfo> list) {
		// The given list reference is kept as is, and notifyDataSetChanged makes the list ask for
		// its rows again.
		this.mOrderList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the five text views of a row so that binding does not look them up again.
	 */
	static class ViewHolder {
		private TextView name;
		private TextView degree;
		private TextView position;
		private TextView company;
		private TextView school;
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.tv_name);
			degree = (TextView) convertView.findViewById(R.id.tv_degree);
			position = (TextView) convertView.findViewById(R.id.tv_position);
			company = (TextView) convertView.findViewById(R.id.tv_company);
			school = (TextView) convertView.findViewById(R.id.tv_school);
		}
	}
}
