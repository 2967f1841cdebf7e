/*
 * Binds MyTalentResumeInfo entries to talent rows, each showing an avatar, the name cut to 15
 * characters, the age only when between 1 and 99, salary, years of experience, the address cut to
 * 10 characters, education, position with company, and a two-colour remark. The recommend button's
 * label and background follow the item's iscontact flag and whether it has a telephone. A click
 * re-reads the same two fields, showing a toast when the talent has already been recommended or
 * has no phone, and otherwise opening a RecommendTalentsDialog for this company, job and job id.
 * refreshData swaps in a new list and redraws.
 */
package com.jalmenex.hunter.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.RecommendTalentsActivity;
import com.jalmenex.hunter.dialog.OpenPositionsDialog;
import com.jalmenex.hunter.dialog.RecommendTalentsDialog;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RecommendTalentsAdapter extends BaseAdapter {
	private List<MyTalentResumeInfo> mList;
	private RecommendTalentsActivity context;
	private DisplayImageOptions options;
	private String comName;
	private String jobName;
	private long jobId;
	/**
	 * Starts empty and is passed unchanged to each dialog, since nothing in this adapter writes
	 * it.
	 */
	private String reasonStr = "";
	private OpenPositionsDialog myDialog;

	public RecommendTalentsAdapter(List<MyTalentResumeInfo> list,
			RecommendTalentsActivity con, String comName, String jobName,
			long jobId) {
		this.mList = list;
		this.context = con;
		this.comName = comName;
		this.jobName = jobName;
		this.jobId = jobId;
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
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_recommendedtalent_list, null);
			// These two visibilities are set only when a row is inflated; no later bind changes
			// them, so recycled rows keep the talent layout.
			convertView.findViewById(R.id.rl_context).setVisibility(View.GONE);
			convertView.findViewById(R.id.ll_talent).setVisibility(View.VISIBLE);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BitmapUtils.setIvIcon(mList.get(position).getIcon(), holder.ivIcon,
				options);
		// A 20-character name becomes its first 15 characters plus "...", 18 in all; an empty name
		// clears the text so a recycled row does not show an old name.
		if (!StringUtils.isEmpty(mList.get(position).getName())
				&& mList.get(position).getName().length() > 15) {
			holder.tvName.setText(mList.get(position).getName()
					.substring(0, 15) + "...");
		} else if (!StringUtils.isEmpty(mList.get(position).getName())) {
			holder.tvName.setText(mList.get(position).getName());
		} else {
			holder.tvName.setText("");
		}

		// Only ages from 1 to 99 are shown, so 0 or 100 hides the label.
		if (mList.get(position).getAge() > 0
				&& mList.get(position).getAge() < 100) {
			holder.tvAge.setVisibility(View.VISIBLE);
			holder.tvAge.setText(mList.get(position).getAge() + "岁");
		} else {
			holder.tvAge.setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(mList.get(position).getExpect_salary())) {
			holder.tvSalary.setVisibility(View.GONE);
		} else {
			String expect_salary = mList.get(position).getExpect_salary();
			if (! StringUtils.isEmpty(expect_salary)) {
				holder.tvSalary.setVisibility(View.VISIBLE);
				holder.tvSalary.setText(expect_salary + "万/年");
			} else {
				holder.tvSalary.setVisibility(View.GONE);
			}
		}

		// Zero or negative experience hides the label, and 3 is shown as "3年".
		if (mList.get(position).getWork_year() > 0) {
			holder.tvExperience.setVisibility(View.VISIBLE);
			holder.tvExperience.setText(mList.get(position).getWork_year()
					+ "年");
		} else {
			holder.tvExperience.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(mList.get(position).getAddress())) {
			holder.tvAddress.setVisibility(View.VISIBLE);
			// A 12-character address shows its first 10 characters followed by "...".
			if (mList.get(position).getAddress().length() > 10) {
				holder.tvAddress.setText(mList.get(position).getAddress()
						.substring(0, 10) + "...");
			} else {
				holder.tvAddress.setText(mList.get(position).getAddress());
			}
		} else {
			holder.tvAddress.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(mList.get(position).getDegreeString())) {
			holder.tvEdu.setVisibility(View.VISIBLE);
			holder.tvEdu.setText(mList.get(position).getDegreeString());
		} else {
			holder.tvEdu.setVisibility(View.GONE);
		}
		// The line is hidden only when both parts are empty; if just one is present it is still
		// shown, joined to the other with "-".
		if (StringUtils.isEmpty(mList.get(position).getPosition())
				&& StringUtils.isEmpty(mList.get(position).getCompany())) {
			holder.tvPosition.setVisibility(View.GONE);
		} else {
			holder.tvPosition.setVisibility(View.VISIBLE);
			holder.tvPosition
					.setText(mList.get(position).getPosition()
							+ "-"
							+ mList.get(position).getCompany());
		}
		// The remark view is hidden, yet its styled text is still built and set below.
		holder.tvRemarks.setVisibility(View.GONE);
		SpannableStringBuilder msp = null;
		if (!StringUtils.isEmpty(mList.get(position).getNote())) {
			msp = new SpannableStringBuilder("备注: ").append(mList.get(position)
					.getNote());
		} else {
			msp = new SpannableStringBuilder("备注: ").append("无备注");
		}
		// The first 4 characters are exactly the "备注: " label, so the label gets the blue span and
		// the note or placeholder gets the grey one.
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#59A4E7")), 0, 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8b8d")), 4,
				msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvRemarks.setText(msp);
		// The button is hidden, but its text, background and click listener are still set on every
		// bind.
		holder.btnRecommend.setVisibility(View.GONE);
		// A value of 1 means already recommended and gets the grey background; a talent without a
		// telephone also gets grey, and only one with a phone gets the active background.
		if (mList.get(position).getIscontact() == 1) {
			holder.btnRecommend.setText("已推荐");
			holder.btnRecommend.setBackgroundResource(R.drawable.hui);
		} else {
			holder.btnRecommend.setText("推荐");
			if (StringUtils.isEmpty(mList.get(position).getTelephone())) {
				holder.btnRecommend.setBackgroundResource(R.drawable.hui);
			} else {
				holder.btnRecommend.setBackgroundResource(R.drawable.msqd);
			}
		}
		holder.btnRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State is read from the list at click time, so a list changed after binding
				// decides the outcome.
				if (mList.get(position).getIscontact() == 1) {
					UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位", Toast.LENGTH_SHORT);
				} else if (StringUtils.isEmpty(mList.get(position)
						.getTelephone())) {
					UIUtils.showToastSafeAtMiddle("人才没有联系方式，不可推。", Toast.LENGTH_SHORT);
				} else {
					// Passes the talent's name and id, "company的job" as the target, the signed-in
					// user's id from the activity, the job id, the row position and reasonStr.
					new RecommendTalentsDialog(context, "小兔提示", mList
							.get(position).getName(), comName + "的" + jobName,
							mList.get(position).getId(), context.pm.getUserId(),
							jobId, position, reasonStr).show();
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvAge;
		TextView tvSalary;
		TextView tvExperience;
		TextView tvAddress;
		TextView tvEdu;
		TextView tvPosition;
		TextView tvRemarks;
		Button btnRecommend;

		public ViewHolder(View convertView) {
			ivIcon = (ImageView) convertView.findViewById(R.id.iv_talent_icon);
			tvName = (TextView) convertView.findViewById(R.id.tv_talent_name);
			tvAge = (TextView) convertView.findViewById(R.id.tv_talent_age);
			tvSalary = (TextView) convertView
					.findViewById(R.id.tv_talent_salary);
			tvExperience = (TextView) convertView
					.findViewById(R.id.tv_talent_experience);
			tvAddress = (TextView) convertView
					.findViewById(R.id.tv_talent_address);
			tvEdu = (TextView) convertView.findViewById(R.id.tv_talent_education);
			tvPosition = (TextView) convertView
					.findViewById(R.id.tv_talent_position);
			tvRemarks = (TextView) convertView
					.findViewById(R.id.tv_talent_remarks);
			btnRecommend = (Button) convertView.findViewById(R.id.btn_recommend);
		}
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to it show after the next
	 * redraw.
	 */
	public void refreshData(List<MyTalentResumeInfo> data) {
		this.mList = data;
		notifyDataSetChanged();
	}
}
