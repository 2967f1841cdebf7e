/*
 * Fills list rows for MySingleActivity. Each row pairs a job (logo, title, city, company, bounty)
 * with a candidate's contact, last job, education, status, note and latest update. getView reuses
 * row views through a ViewHolder stored in the view's tag and rebinds all fields and click
 * listeners on each call. Taps open the job detail screen, the public or private resume screen, or
 * a PromptDialog with the note or latest update. refreshData replaces the backing list and
 * redraws.
 */
package com.jalmenex.hunter.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.activity.MySingleActivity;
import com.jalmenex.hunter.activity.PrivateResumeDetailActivity;
import com.jalmenex.hunter.activity.PublicResumeDetailActivity;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.model.MyStrcInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MySingleAdapter extends BaseAdapter {
	/**
	 * The caller's list by reference; swapped wholesale by refreshData.
	 */
	private List<MyStrcInfo> mList;
	private MySingleActivity context;
	private DisplayImageOptions options;
	/**
	 * Stored from the constructor but not read in this adapter's shown code.
	 */
	private long userId;
	private Resources res;
	/**
	 * Shared drawable with bounds preset in the constructor, as setCompoundDrawables requires.
	 */
	private Drawable img_icon;

	public MySingleAdapter(List<MyStrcInfo> list, MySingleActivity activity, long id) {
		mList = list;
		context = activity;
		userId = id;
		res = context.getResources();
		img_icon = res.getDrawable(R.drawable.note_look);
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(), img_icon.getMinimumHeight());
		// Logos are cached in memory and on disk, and the company icon stands in while loading, on
		// failure, for an empty URI and as stub.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_company)
				.showImageOnFail(R.drawable.icon_company)
				.showImageOnLoading(R.drawable.icon_company)
				.showStubImage(R.drawable.icon_company).build();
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
		// The id is the index, so it is not stable across refreshData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new view gets a ViewHolder kept in its tag; a recycled view reuses its holder and
		// skips the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_single_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BitmapUtils.setIvIcon(mList.get(position).getComLogo(), holder.ivLogo, options);
		// Job names over 14 characters keep the first 14 plus "...", e.g. a 20-character title
		// shows 14 characters and "...".
		if (mList.get(position).getJobName().length() > 14) {
			holder.tvJobName.setText(mList.get(position).getJobName()
					.substring(0, 14) + "...");
		} else {
			holder.tvJobName.setText(mList.get(position).getJobName());
		}
		// An empty city shows nothing; a longer one keeps two characters in parentheses, e.g. a
		// four-character city "ABCD" shows "(AB)".
		if (StringUtils.isEmpty(mList.get(position).getJobCity())) {
			holder.tvJobAddress.setText("");
		} else if (mList.get(position).getJobCity().length() > 2) {
			holder.tvJobAddress.setText("("
					+ mList.get(position).getJobCity().substring(0, 2) + ")");
		} else {
			holder.tvJobAddress.setText("("
					+ mList.get(position).getJobCity() + ")");
		}
		holder.tvCompanyName.setText(mList.get(position).getComName());

		// The date slot shows, in order of preference, the feedback text, then the formatted job
		// display time when that is non-empty, then a placeholder.
		if (!StringUtils.isEmpty(mList.get(position).getFeedBackContent())) {
			holder.tvCreateTime.setText(mList.get(position).getFeedBackContent());
		} else if (!StringUtils.isEmpty(TimeUtil.getYearMonthDay(mList.get(position).getJobDispTime()))) {
			holder.tvCreateTime.setText(TimeUtil.getYearMonthDay(mList.get(position).getJobDispTime()));
		} else {
			holder.tvCreateTime.setText("暂无反馈");
		}
		// Bounty shows "min~max" when both are positive (10 and 20 give "10~20"), a single value
		// when only one is positive, else empty.
		if (mList.get(position).getBountyMin() > 0 && mList.get(position).getBountyMax() > 0) {
			holder.tvMoney.setText(mList.get(position).getBountyMin() + "~" + mList.get(position).getBountyMax());
		} else if (mList.get(position).getBountyMin() > 0) {
			holder.tvMoney.setText(mList.get(position).getBountyMin() + "");
		} else if (mList.get(position).getBountyMax() > 0) {
			holder.tvMoney.setText(mList.get(position).getBountyMax() + "");
		} else {
			holder.tvMoney.setText("");
		}
		// The ratio is always shown as a percent in parentheses, even when the bounty text above
		// is empty.
		holder.tvRatio.setText(" (年薪的" + mList.get(position).getBountyRatio() + "%)");

		holder.tvTalentName.setText(mList.get(position).getName());
		holder.tvTalentPhone.setText(mList.get(position).getTelephone());
		holder.tvTalentEmail.setText(mList.get(position).getEmail());
		// The last-work row is hidden only when both company and position are empty.
		if (StringUtils.isEmpty(mList.get(position).getCompany()) && StringUtils.isEmpty(mList.get(position).getPosition())) {
			holder.ll_lastwork.setVisibility(View.GONE);
		} else {
			holder.ll_lastwork.setVisibility(View.VISIBLE);
			// Inside a visible row, the company view is hidden on its own; the position text is
			// set even when empty.
			if (StringUtils.isEmpty(mList.get(position).getCompany())) {
				holder.tvTalentCompany.setVisibility(View.GONE);
			} else {
				holder.tvTalentCompany.setVisibility(View.VISIBLE);
				holder.tvTalentCompany.setText(mList.get(position).getCompany());
			}
			holder.tvTalentJob.setText(mList.get(position).getPosition());
		}
		// Education follows the same rule: the row is hidden only when school and degree are both
		// empty.
		if (StringUtils.isEmpty(mList.get(position).getSchool()) && StringUtils.isEmpty(mList.get(position).getDegree())) {
			holder.ll_education.setVisibility(View.GONE);
		} else {
			holder.ll_education.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(mList.get(position).getSchool())) {
				holder.tvTalentSchool.setVisibility(View.GONE);
			} else {
				holder.tvTalentSchool.setVisibility(View.VISIBLE);
				holder.tvTalentSchool.setText(mList.get(position).getSchool());
			}
			holder.tvTalentDegree.setText(mList.get(position).getDegree());
		}
		// An empty status shows placeholder text; newlines become spaces so the status stays on
		// one line.
		if (StringUtils.isEmpty(mList.get(position).getOrderStatus())) {
			holder.tvTalentState.setText("暂无动态");
		} else {
			holder.tvTalentState.setText(mList.get(position).getOrderStatus().replaceAll("\n", " "));
		}
		// Captured by the listeners below, which are reattached on every getView call so a
		// recycled view acts on its current row.
		final int index = position;
		// The icon is cleared as well as set, because a recycled view may still show it from a
		// previous row.
		if (StringUtils.isEmpty(mList.get(index).getNote())) {
			holder.tvTalentNote.setText("暂无备注 ");
			holder.tvTalentNote.setCompoundDrawables(null, null, null, null);
		} else {
			holder.tvTalentNote.setText("猎头备注 ");
			holder.tvTalentNote.setCompoundDrawables(null, null, img_icon, null);
		}
		holder.tvTalentNote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!StringUtils.isEmpty(mList.get(index).getNote())) {
					new PromptDialog(context, mList.get(index).getNote(), "猎头备注", 0).show();
				}
			}
		});
		// The latest-update label works like the note label: the icon and tap dialog appear only
		// when the update text is non-empty.
		if (StringUtils.isEmpty(mList.get(index).getLastestNote())) {
			holder.tvTalentDynamic.setText("暂无动态 ");
			holder.tvTalentDynamic.setCompoundDrawables(null, null, null, null);
		} else {
			holder.tvTalentDynamic.setText("最新动态 ");
			holder.tvTalentDynamic.setCompoundDrawables(null, null, img_icon, null);
		}
		holder.tvTalentDynamic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(mList.get(index).getLastestNote())) {
					// The dialog title comes from getTypeStr, and the last argument is 2 when type
					// is below -1 and 1 otherwise.
					new PromptDialog(context, mList.get(index).getLastestNote(), mList.get(index).getTypeStr(), mList.get(index).getType() < -1 ? 2 : 1).show();
				}
			}
		});
		holder.ll_position.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the job block opens its detail screen by job id.
				JobDetailActivity2.start(context, mList.get(index).getJobId(), 0);
			}
		});
		holder.ll_talent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A positive public resume id selects the public resume screen; otherwise the
				// private one opens with the resume id.
				if (mList.get(index).getPubResumeId() > 0) {
					PublicResumeDetailActivity.startToResumeDetail(context, 1, mList.get(index).getResumeId(), mList.get(index).getResumeId(), 2, 1);
				} else {
					PrivateResumeDetailActivity.startToResumeDetail(context, mList.get(index).getResumeId());
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Swaps the list reference and redraws; the adapter keeps no copy.
	 */
	public void refreshData(List<MyStrcInfo> list) {
		mList = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Caches the row's views after one lookup so recycled rows skip repeated findViewById calls.
	 */
	static class ViewHolder {
		LinearLayout ll_position;
		LinearLayout ll_talent;
		LinearLayout ll_lastwork;
		LinearLayout ll_education;
		TextView tvJobName;
		TextView tvJobAddress;
		TextView tvCompanyName;
		TextView tvCreateTime;
		TextView tvMoney;
		TextView tvRatio;
		TextView tvTalentName;
		TextView tvTalentJob;
		TextView tvTalentCompany;
		TextView tvTalentSchool;
		TextView tvTalentDegree;
		TextView tvTalentState;
		TextView tvTalentNote;
		TextView tvTalentDynamic;
		TextView tvTalentPhone;
		TextView tvTalentEmail;
		ImageView ivLogo;
		
		public ViewHolder(View convertView) {
			ll_position = (LinearLayout) convertView.findViewById(R.id.ll_position);
			ll_talent = (LinearLayout) convertView.findViewById(R.id.ll_talent);
			ll_lastwork = (LinearLayout) convertView.findViewById(R.id.ll_lastwork);
			ll_education = (LinearLayout) convertView.findViewById(R.id.ll_education);
			tvJobName = (TextView) convertView.findViewById(R.id.tv_job_name);
			tvJobAddress = (TextView) convertView.findViewById(R.id.tv_job_address);
			tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			tvCreateTime = (TextView) convertView.findViewById(R.id.tv_date);
			tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
			
			tvTalentName = (TextView) convertView.findViewById(R.id.tv_name);
			tvTalentJob = (TextView) convertView.findViewById(R.id.tv_position);
			tvTalentCompany = (TextView) convertView.findViewById(R.id.tv_company);
			tvTalentSchool = (TextView) convertView.findViewById(R.id.tv_school);
			tvTalentDegree = (TextView) convertView.findViewById(R.id.tv_degree);
			tvTalentState = (TextView) convertView.findViewById(R.id.tv_state);
			tvTalentNote = (TextView) convertView.findViewById(R.id.tv_note);
			tvTalentDynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
			tvTalentPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			tvTalentEmail = (TextView) convertView.findViewById(R.id.tv_email);
			
			ivLogo = (ImageView) convertView.findViewById(R.id.iv_item_icon);
		}
		
	}
}
