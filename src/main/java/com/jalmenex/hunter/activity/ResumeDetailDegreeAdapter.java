/*
 * Binds a list of education entries to rows of the education item layout, one row per entry, and
 * reuses rows through a ViewHolder kept in each view's tag. Rows are inflated with the activity
 * returned by PublicResumeDetailActivity.getCurrentActivity() as their context.
 */
package com.jalmenex.hunter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.EducationExperience;
import com.jalmenex.hunter.utils.StringUtils;

import java.util.List;

/**
 * 教育经历
 */
class ResumeDetailDegreeAdapter extends BaseAdapter {

	/**
	 * Every method reads this list directly, and the constructor stores the caller's reference.
	 */
	List<EducationExperience> eduExpList;

	public ResumeDetailDegreeAdapter(List<EducationExperience> eduExpList) {
		this.eduExpList = eduExpList;
	}

	@Override
	public int getCount() {
		return eduExpList.size();
	}

	@Override
	public Object getItem(int position) {
		return eduExpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(PublicResumeDetailActivity.getCurrentActivity(),
					R.layout.item_resume_degree_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The time text is blank only when both dates are empty; with an empty end date it still
		// shows the start followed by "~".
		if (StringUtils.isEmpty(eduExpList.get(position).getStartDate())
				&& StringUtils
						.isEmpty(eduExpList.get(position).getEndDate())) {
			holder.tvDegreeTime.setText("");
		} else {
			holder.tvDegreeTime.setText(eduExpList.get(position)
					.getStartDate()
					+ "~"
					+ eduExpList.get(position).getEndDate());
		}
		// School, major and degree each hide their view when empty and are made visible again
		// otherwise, since a recycled row may have been hidden for another entry.
		if (StringUtils.isEmpty(eduExpList.get(position).getSchool())) {
			holder.tvDegreeSchool.setVisibility(View.GONE);
		} else {
			holder.tvDegreeSchool.setVisibility(View.VISIBLE);
			holder.tvDegreeSchool.setText(eduExpList.get(position)
					.getSchool());
		}
		if (StringUtils.isEmpty(eduExpList.get(position).getMajor())) {
			holder.tvDegreeProfessional.setVisibility(View.GONE);
		} else {
			holder.tvDegreeProfessional.setVisibility(View.VISIBLE);
			holder.tvDegreeProfessional.setText(eduExpList.get(position)
					.getMajor());
		}
		if (StringUtils.isEmpty(eduExpList.get(position).getDegree())) {
			holder.tvDegreeEducation.setVisibility(View.GONE);
		} else {
			holder.tvDegreeEducation.setVisibility(View.VISIBLE);
			holder.tvDegreeEducation.setText(eduExpList.get(position)
					.getDegree());
		}
		// The divider is hidden only on the last row; INVISIBLE keeps its space in the layout.
		if (position == eduExpList.size() - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		TextView tvDegreeSchool;
		TextView tvDegreeTime;
		TextView tvDegreeProfessional;
		TextView tvDegreeEducation;
		View line;

		public ViewHolder(View view) {
			tvDegreeSchool = (TextView) view
					.findViewById(R.id.tv_degree_school);
			tvDegreeTime = (TextView) view.findViewById(R.id.tv_degree_time);
			tvDegreeProfessional = (TextView) view
					.findViewById(R.id.tv_degree_professional);
			tvDegreeEducation = (TextView) view
					.findViewById(R.id.tv_degree_education);
			line = view.findViewById(R.id.line);
		}
	}
}
