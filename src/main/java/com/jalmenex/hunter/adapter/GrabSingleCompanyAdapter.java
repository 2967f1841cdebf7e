/*
 * Binds GrabsingleInfo records to company rows in a list hosted by PublicPositionFragment. Each
 * row shows the logo, a shortened name, city, financing, industry, scale, a new-position marker,
 * the company's positions as clickable tags and the time of the last company feedback. Row views
 * are reused through a ViewHolder, and because a reused row keeps its old state, each optional
 * field is explicitly shown or hidden on every bind. setUpData rebuilds the shared mTags field
 * from the record's jobMap just before the tags go to the TagListView, so those two calls must
 * stay together and in that order.
 */
package com.jalmenex.hunter.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobDetailActivity3;
import com.jalmenex.hunter.fragment.PublicPositionFragment;
import com.jalmenex.hunter.model.GrabsingleInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.niceapp.lib.tagview.widget.TagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 中标公司职位
 * 
 */
public class GrabSingleCompanyAdapter extends BaseAdapter {
	private PublicPositionFragment context;
	private List<GrabsingleInfo> mOrderList;
	private DisplayImageOptions options;
	/**
	 * Rewritten by setUpData on every getView, so it only ever holds the tags of the row currently
	 * being bound.
	 */
	private List<Tag> mTags;

	public GrabSingleCompanyAdapter(List<GrabsingleInfo> mOrderList, PublicPositionFragment fragment) {
		this.mOrderList = mOrderList;
		this.context = fragment;
		// The company icon covers empty URIs, failures and the stub state, but the male head icon
		// is shown while the logo is loading.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.icon_company)
				.showImageOnFail(R.drawable.icon_company).showImageOnLoading(R.drawable.icon_heard_male).showStubImage(R.drawable.icon_company)
				.build();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context.getActivity(), R.layout.item_grabsingle_company_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//公司Logo
		holder.ivCompany.setVisibility(View.VISIBLE);
		BitmapUtils.setIvIcon(mOrderList.get(position).getComLogo(), holder.ivCompany, options);
		//公司名
		if (mOrderList.get(position).getComName().trim().length() > 8) {
			holder.tvCompanyName.setText(mOrderList.get(position).getComName().trim().substring(0, 8) + "...");
		} else {
			holder.tvCompanyName.setText(mOrderList.get(position).getComName().trim());
		}
		//位置
		if (StringUtils.isEmpty(mOrderList.get(position).getCity())) {
			holder.tvAdress.setVisibility(View.GONE);
		} else {
			holder.tvAdress.setVisibility(View.VISIBLE);
			holder.tvAdress.setText("[" + mOrderList.get(position).getCity() + "]");
		}
		//融资
		if (StringUtils.isEmpty(mOrderList.get(position).getComFinancing())) {
			holder.llFinancing.setVisibility(View.GONE);
		} else {
			holder.llFinancing.setVisibility(View.VISIBLE);
			holder.tvFinancing.setText(mOrderList.get(position).getComFinancing());
		}
		//行业
		if (StringUtils.isEmpty(mOrderList.get(position).getComIndustry())) {
			holder.llIndustry.setVisibility(View.GONE);
		} else {
			holder.llIndustry.setVisibility(View.VISIBLE);
			holder.tvIndustry.setText(mOrderList.get(position).getComIndustry());
		}
		//规模
		if (StringUtils.isEmpty(mOrderList.get(position).getComScale())) {
			holder.llScale.setVisibility(View.GONE);
		} else {
			holder.llScale.setVisibility(View.VISIBLE);
			holder.tvScale.setText(mOrderList.get(position).getComScale());
		}
		//新职位
		if (mOrderList.get(position).getNewJob()) {
			holder.ivNew.setVisibility(View.VISIBLE);
		} else {
			holder.ivNew.setVisibility(View.GONE);
		}
		// Must run before setTags, since it replaces mTags with the tags of this position only.
		setUpData(mOrderList.get(position).getJobMap());
		holder.mTagListView.setTags(mTags);
		String str = null;
		SpannableStringBuilder msp;
		//反馈
		if (!StringUtils.isEmpty(mOrderList.get(position).getLastFeedBack())) {
			// Each "<br>" in the feedback text is replaced by "\r" before display.
			str = "企业上次反馈时间:" + mOrderList.get(position).getLastFeedBack().replace("<br>", "\r");
			msp = new SpannableStringBuilder(str);
			// The prefix 企业上次反馈时间: is 9 characters, so range 0–9 colours the label light grey
			// (#979797) and 9 to the end colours the value darker grey (#676767); the else branch
			// applies the same split with 暂无反馈 as the value.
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#676767")), 9, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			str = "企业上次反馈时间:" + "暂无反馈";
			msp = new SpannableStringBuilder(str);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#676767")), 9, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.tvFeedbacktime.setText(msp);
		// A new listener is attached on every bind so that the captured position matches the
		// current record rather than the row's earlier one.
		holder.mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				// tag.getId() is the index that setUpData gave the tag, so it selects the matching
				// jobMap entry; e.g. tapping the third tag opens jobMap.get(2)'s job. The whole
				// jobMap and that index are passed along as well.
				JobDetailActivity3.start(context.getActivity(), mOrderList.get(position).getJobMap().get(tag.getId()).getJobId(), 0, mOrderList.get(position)
						.getJobMap(), tag.getId());
			}

		});

		return convertView;
	}

	/**
	 * 解析jobMap数据
	 */
	private void setUpData(List<GrabsingleInfo.jobMapInfo> jobMap) {

		// Tag ids follow jobMap order starting at 0, every tag starts unchecked and takes its job
		// name as title; an empty jobMap gives an empty tag list.
		mTags = new ArrayList<Tag>();
		for (int i = 0; i < jobMap.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(jobMap.get(i).getJobName());
			mTags.add(tag);
		}

	}

	/**
	 * Replaces the backing list reference and redraws; getCount and every bind read the new list
	 * from then on.
	 */
	public void refreshData(List<GrabsingleInfo> data) {
		this.mOrderList = data;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView ivCompany;//公司头像
		ImageView ivNew;//新
		TextView tvCompanyName;//公司名称
		TextView tvAdress;//地址
		TextView tvIndustry;//行业
		TextView tvScale;//规模
		TextView tvFinancing;//融资
		TextView tvFeedbacktime;// 反馈时间
		TagListView mTagListView;//职位
		LinearLayout llIndustry;//行业
		LinearLayout llScale;// 规模
		LinearLayout llFinancing;// 融资

		public ViewHolder(View convertView) {
			tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			tvAdress = (TextView) convertView.findViewById(R.id.tv_adress);
			tvIndustry = (TextView) convertView.findViewById(R.id.tv_industry);
			tvScale = (TextView) convertView.findViewById(R.id.tv_scale);
			tvFinancing = (TextView) convertView.findViewById(R.id.tv_financing);
			tvFeedbacktime = (TextView) convertView.findViewById(R.id.tv_last_feedback_time);
			llIndustry = (LinearLayout) convertView.findViewById(R.id.ll_hangye);
			llScale = (LinearLayout) convertView.findViewById(R.id.ll_guimo);
			llFinancing = (LinearLayout) convertView.findViewById(R.id.ll_rongzi);
			ivCompany = (ImageView) convertView.findViewById(R.id.iv_company);
			ivNew = (ImageView) convertView.findViewById(R.id.iv_new_position);
			mTagListView = (TagListView) convertView.findViewById(R.id.tagview);
		}

	}
}
