/*
 * Binds MyStrcInfo records to rows of a saved-talent list in MyTalentsFragment: avatar, name, a
 * nested list of company dynamics, and a remark line that opens RemarksDialog2 when tapped.
 * getView parses the record's job-results text into parallel name and dynamic arrays and hands
 * them to an inner NameGVAdapter. It then fixes the nested list's height to the sum of its items'
 * heights with setListViewHeightBasedOnChildren. Rows are reused through a ViewHolder, while
 * NameGVAdapter inflates a fresh item view for every position. refreshData swaps the backing list
 * and notifies the list view.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.dialog.RemarksDialog2;
import com.jalmenex.hunter.fragment.MyTalentsFragment;
import com.jalmenex.hunter.model.MyStrcInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.widget.custom.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 我的人才收藏
 * 
 */
public class MyStrcAdapter extends BaseAdapter {
	private MyTalentsFragment context;
	private List<MyStrcInfo> mList;
	/**
	 * Passed unchanged to RemarksDialog2 together with the record's id and its position.
	 */
	private long userId;
	private DisplayImageOptions options;

	public MyStrcAdapter(List<MyStrcInfo> list, MyTalentsFragment fragment, long userId) {
		this.mList = list;
		this.context = fragment;
		this.userId = userId;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.icon_heard_male)
				.showImageOnFail(R.drawable.icon_heard_male).showImageOnLoading(R.drawable.icon_heard_male).showStubImage(R.drawable.icon_heard_male)
				.build();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context.getActivity(), R.layout.item_strc_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//头像
		BitmapUtils.setIvIcon(mList.get(position).getResume_url(), holder.ivUser, options);
		//姓名
		holder.tvName.setText(mList.get(position).getResume_name());// 人才名字
		// getJobResults() is read as text like [{"A":"B"},{"C":"D"}]: the first and last
		// characters are dropped, entries are split on commas and each on colons, giving names A,
		// C and dynamics B, D. Names and dynamics must contain no comma or colon, and every entry
		// needs a colon. An empty text or an empty pair of brackets gives no entries.
		String[] lists = mList.get(position).getJobResults().length() > 2 ? mList.get(position).getJobResults().substring(1, mList.get(position).getJobResults().length() - 1).split(",") : new String[0];
		// name and dynamic stay index-aligned: entry i of lists fills index i of both arrays.
		String[] name = new String[lists.length];
		String[] dynamic = new String[lists.length];
		for (int i = 0; i < lists.length; i++) {

			String[] temp = lists[i].split(":");
			// For an entry such as {"A", the leading two characters {" and the trailing " are
			// removed, leaving A.
			name[i] = temp[0].substring(2, temp[0].length() - 1);
			// For "B"}, the leading " and the trailing two characters "} are removed, leaving B.
			dynamic[i] = temp[1].substring(1, temp[1].length() - 2);

		}
		//动态
		setList(holder, name, dynamic);
		//备注
		SpannableStringBuilder msp;
		String str = null;
		if (!StringUtils.isEmpty(mList.get(position).getNote())) {
			// "备注: " is 4 characters (label, colon, space), so range 0–4 is blue (#59A4E7) and the
			// text after it grey (#8a8b8d); with no note, 无备注 takes the grey part.
			str = "备注: " + mList.get(position).getNote().replace("<br>", "\r");
			msp = new SpannableStringBuilder(str);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#59A4E7")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8b8d")), 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			str = "备注: " + "无备注";
			msp = new SpannableStringBuilder(str);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#59A4E7")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8b8d")), 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		holder.tvRemarks.setVisibility(View.VISIBLE);
		holder.tvRemarks.setText(msp);

		//备注
		holder.tvRemarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RemarksDialog2(context, mList.get(position).getResume_name(), mList.get(position).getNote(), userId, mList.get(position).getId(),
						position).show();
			}
		});

		return convertView;
	}

	/**
	 * 展示动态
	 */
	private void setList(ViewHolder holder, String[] name, String[] dynamic) {
		// A new adapter per bind replaces dynamics left over from a reused row; the height is
		// recomputed only after the adapter is set, because it depends on the new item count.
		holder.adapter = new NameGVAdapter(name, dynamic);
		holder.lv.setAdapter(holder.adapter);
		setListViewHeightBasedOnChildren(holder.lv);
	}

	/**
	 * 刷新列表数据
	 */
	public void refreshData(List<MyStrcInfo> data) {
		this.mList = data;
		notifyDataSetChanged();
	}

	public class NameGVAdapter extends BaseAdapter {

		/**
		 * name and dynamic are parallel arrays of equal length; getCount uses the length of name.
		 */
		private String[] name;
		private String[] dynamic;

		public NameGVAdapter(String[] name, String[] dynamic) {
			this.name = name;
			this.dynamic = dynamic;
		}

		@Override
		public int getCount() {
			return name.length;
		}

		@Override
		public Object getItem(int position) {
			return name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context.getActivity(), R.layout.item_strc_dynamic_list, null);
			TextView tvDynamic = (TextView) view.findViewById(R.id.tv_company_dynamic);
			tvDynamic.setText(dynamic[position]+name[position]);

			//企业动态
			SpannableStringBuilder msp = null;
			if (!StringUtils.isEmpty(dynamic[position])) {
				String str = "";
				// Dynamic, two spaces, then the name; e.g. dynamic B and name A give "B  A", with
				// range 0–1 orange (#ff7b36) and 1–4 grey (#8e8e8e).
				str = dynamic[position] + "  " + name[position];
				msp = new SpannableStringBuilder(str);
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7b36")), 0, dynamic[position].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8e8e8e")), dynamic[position].length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// An item with an empty dynamic is still returned, but its text view is set to GONE.
			if (StringUtils.isEmpty(dynamic[position])) {
				tvDynamic.setVisibility(View.GONE);
			} else {
				tvDynamic.setText(msp);
			}
			return view;
		}

	}

	static class ViewHolder {
		ImageView ivUser;//头像
		TextView tvName;//名字
		TextView tvRemarks;//备注
		MyListView lv;//企业动态
		NameGVAdapter adapter;

		public ViewHolder(View convertView) {
			tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
			tvRemarks = (TextView) convertView.findViewById(R.id.tv_remarks);
			ivUser = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			lv = (MyListView) convertView.findViewById(R.id.lv);
		}
	}

	/**
	 * Fixes a list's height so that every item shows without scrolling. Each item is rebuilt with
	 * getView(i, null, listView), measured with unspecified size specs, and the heights are
	 * summed, with one divider added between each pair of items. E.g. three 50 px items and a 2 px
	 * divider give 150 + 2·2 = 154 px. The adapter must be set before this call; with no adapter,
	 * the method returns without changing anything.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// 没有Adapter时无法计算高度，故return
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
