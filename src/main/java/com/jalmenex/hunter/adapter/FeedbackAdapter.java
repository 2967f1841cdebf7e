/*
 * Binds a list of FeedbackInfo records to list rows, each showing a company logo, job name,
 * company name and a nested list of feedback entries. getView reuses row views through a
 * ViewHolder stored as the view's tag. On every bind, getFeedbackEntries parses the record's
 * comment text as a JSON array and turns it into strings for a new AdapterForLinearLayout.
 * refreshData swaps the whole backing list and asks the attached view to redraw.
 */
package com.jalmenex.hunter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.FeedbackInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.widget.custom.AdapterForLinearLayout;
import com.jalmenex.hunter.widget.custom.LinearLayoutForListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 反馈详情适配器
 * 
 */
public class FeedbackAdapter extends BaseAdapter {
	private BaseActivity context;
	/**
	 * Public and replaced wholesale by refreshData; every count and lookup reads it directly, so
	 * code that changes it from outside must also call notifyDataSetChanged.
	 */
	public List<FeedbackInfo> feedbackList;
	private DisplayImageOptions options;

	public FeedbackAdapter(BaseActivity context, List<FeedbackInfo> feedbackList) {
		this.context = context;
		this.feedbackList = feedbackList;
		// One head icon serves as placeholder for empty URIs, failed loads and the loading phase;
		// loaded logos are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.icon_heard_male).showImageOnFail(R.drawable.icon_heard_male)
				.showImageOnLoading(R.drawable.icon_heard_male).showStubImage(R.drawable.icon_heard_male).build();
	}

	@Override
	public int getCount() {
		return feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a newly inflated view gets a holder; a recycled view already carries one as its
		// tag, so the findViewById lookups run once per view rather than once per bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_feedback_details_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//公司Logo
		BitmapUtils.setIvIcon(feedbackList.get(position).getCom_logo(), holder.ivCompany, options);
		//职位名称
		holder.tvJobName.setText(feedbackList.get(position).getJob_name());
		//公司名称
		holder.tvCompanyName.setText(feedbackList.get(position).getCom_name());

		List<String> list = getFeedbackEntries(position);
		// A new adapter is built on every bind because a recycled row would otherwise still show
		// the feedback entries of the position it last displayed.
		holder.layoutAdapter = new AdapterForLinearLayout(context, list , true);
		holder.lvFankui.setAdapter(holder.layoutAdapter);

		return convertView;
	}

	/**
	 * 反馈详情
	 * */
	public List<String> getFeedbackEntries(int position) {
		List<String> list = new ArrayList<String>();
		try {
			// Parses the comment text as a JSON array; e.g. ["good","no reply"] gives two entries,
			// and non-string elements become their JSON text. If the text is not a valid JSON
			// array, the exception is swallowed and the list stays empty, so the row shows no
			// entries.
			JSONArray array = new JSONArray(feedbackList.get(position).getCommentList());

			for (int i = 0; i < array.length(); i++) {

				list.add(array.get(i).toString());

			}

		} catch (Exception e) {
		}
		return list;
	}
	public void refreshData(List<FeedbackInfo> data) {
		this.feedbackList = data;
		notifyDataSetChanged();
	}
	static class ViewHolder {
		TextView tvJobName;//职位名称
		TextView tvCompanyName;//公司名称
		ImageView ivCompany;//公司Logo
		LinearLayoutForListView lvFankui;//反馈内容
		AdapterForLinearLayout layoutAdapter;
		public ViewHolder(View convertView) {
			tvJobName = (TextView) convertView.findViewById(R.id.tv_name);
			tvCompanyName = (TextView) convertView.findViewById(R.id.tv_position);
			ivCompany = (ImageView) convertView.findViewById(R.id.iv_com_icon);
			lvFankui = (LinearLayoutForListView) convertView.findViewById(R.id.lv_fankui_list);
		}
	}
}
