/*
 * Shows each string of a list as one row by splitting it on newlines and spreading the pieces over
 * TextViews. The isFankui flag, fixed at construction, picks one of two row layouts and one of two
 * sets of views. getView inflates a layout only when no recycled view is passed in. It then builds
 * a ViewHolder for the same mode and stores it as the view's tag, so recycled rows skip the id
 * lookups. The number of lines decides which views are filled, hidden or given two-colour text.
 * Whenever there are two or more lines, the last line goes to the date or time view.
 */
package com.jalmenex.hunter.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class AdapterForLinearLayout extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This adapter's mode; ViewHolder reads it to choose which ids to look up.
	 */
	public boolean isFankui;
	/**
	 * Row source strings; getCount, getItem and getView all index into it by position, so it must
	 * not be null.
	 */
	private List<String> data;
	private Context context;

	public AdapterForLinearLayout(Context context,
			List<String> data, boolean isFankui) {
		this.context = context;
		// isFankui is public, but holders already stored as view tags keep the ids they looked up
		// under the mode in force when they were built.
		this.isFankui = isFankui;
		this.data = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	/**
	 * Treats the item at position as a map and returns the string form of the value stored under
	 * key.
	 */
	public String get(int position, Object key) {
		Map<String, ?> map = (Map<String, ?>) getItem(position);
		return map.get(key).toString();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and given a holder; a recycled row reuses the holder saved
		// in its tag.
		if (null == convertView) {
			if(isFankui){
				 convertView=View.inflate(context,R.layout.item_fankui_list,null);
			}else{
				convertView=View.inflate(context,R.layout.item_position_dynamic,null);
			}
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isFankui) {
			// For example, "T\nab\r\ncd\nD" splits into four lines: "T", "ab\r", "cd" and "D".
			String[] lines=data.get(position).toString().split("\n");
			SpannableStringBuilder msp = null;
			switch (lines.length) {
			case 1:
				holder.tvDynamic.setText(lines[0]);
				holder.tvFankui.setVisibility(View.GONE);
				holder.tvDate.setVisibility(View.GONE);
				break;
			default:
				if(!StringUtils.isEmpty(lines[0])){
					holder.tvDynamic.setText(lines[0]);
				}else{
					holder.tvDynamic.setVisibility(View.GONE);
				}
				StringBuffer str = new StringBuffer();
				for (int i = 1; i < lines.length - 1; i++) {
					str.append(lines[i]);
				}
				if(!StringUtils.isEmpty(str.toString())){
					msp= new SpannableStringBuilder(str.toString().replace("\r", ""));
					// The first colour covers lines[1]'s length and the second covers the rest.
					// Both offsets count the text after "\r" is stripped.
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffc368")), 0,
							lines[1].replace("\r", "").length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")),
							lines[1].replace("\r", "").length(), msp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// When there are no middle lines, msp stays null and tvFankui is hidden instead of
				// being given text.
				if(StringUtils.isEmpty(str.toString())){
					holder.tvFankui.setVisibility(View.GONE);
				}else{
					holder.tvFankui.setText(msp);
				}
				holder.tvDate.setText(lines[lines.length - 1]);
				break;
			}
		} else {
			String[] lines=data.get(position).toString().split("\n");
			SpannableStringBuilder msp=null;
			switch (lines.length) {
			// A single line only fills tvShenhe; the other three views are hidden.
			case 1:
				holder.tvHeadhunting.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.tvTime.setVisibility(View.GONE);
				holder.tvShenhe.setText(lines[0]);
				break;
			// Two lines hold the tvShenhe text and the time; an empty first line hides tvShenhe.
			case 2:
				holder.tvHeadhunting.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				if(StringUtils.isEmpty(lines[0])){
					holder.tvShenhe.setVisibility(View.GONE);
				}else{
					holder.tvShenhe.setText(lines[0]);
				}
				holder.tvTime.setText(lines[1]);
				break;
			case 3:
				holder.tvHeadhunting.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				if(!StringUtils.isEmpty(lines[0])){
					// The two lines are joined with "\r" removed, and the span boundary is
					// lines[0]'s length without it.
					msp= new SpannableStringBuilder((lines[0].replace("\r", "")+lines[1].replace("\r", "")));
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffc368")), 0,
							lines[0].replace("\r", "").length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")),
							lines[0].replace("\r", "").length(), msp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(StringUtils.isEmpty(lines[0])){
					holder.tvShenhe.setVisibility(View.GONE);
				}else{
					holder.tvShenhe.setText(msp);
				}
				// With three lines, the last line is lines[2].
				holder.tvTime.setText(lines[lines.length-1]);
				break;
			default:
				if(!StringUtils.isEmpty(lines[0])){
					holder.tvHeadhunting.setText(lines[0]);
				}else{
					holder.tvHeadhunting.setVisibility(View.GONE);
				}
				holder.tvMessage.setText(lines[1]);
				StringBuffer str = new StringBuffer();
				for (int i = 2; i < lines.length - 1; i++) {
					str.append(lines[i]);
				}
				if(!StringUtils.isEmpty(str.toString())){
					msp= new SpannableStringBuilder(str.toString().replace("\r", ""));
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffc368")), 0,
							lines[2].replace("\r", "").length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")),
							lines[2].replace("\r", "").length(), msp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(StringUtils.isEmpty(str.toString())){
					holder.tvShenhe.setVisibility(View.GONE);
				}else{
					holder.tvShenhe.setText(msp);
				}
				holder.tvTime.setText(lines[lines.length - 1]);
				break;
			}
		}
		return convertView;
	}

	/**
	 * Writes the map value for from into view when it is a TextView, using an empty string for
	 * null; other view types are left alone.
	 */
	private void bindView(View view, Map<String, ?> item, String from) {
		Object data = item.get(from);
		if (view instanceof TextView) {
			((TextView) view).setText(data == null ? "" : data.toString());
		}
	}
	
	/**
	 * This is an inner class, so it reads the enclosing adapter's isFankui. Only the fields for
	 * that mode are looked up; the others stay null.
	 */
	class ViewHolder {
		TextView tvFankui;
		TextView tvDate;

		TextView tvMessage;
		TextView tvTime;
		TextView tvHeadhunting;
		TextView tvShenhe;
		TextView tvDynamic;
		
		public ViewHolder(View convertView) {
			if(isFankui){
				tvDynamic=(TextView) convertView.findViewById(R.id.tv_dynamic);
				tvFankui=(TextView) convertView.findViewById(R.id.tv_fankui);
				tvDate=(TextView) convertView.findViewById(R.id.tv_date);
			}else{
				tvHeadhunting=(TextView) convertView.findViewById(R.id.tv_headhunting);
				// tvTime is found by R.id.tv_date, the same id that tvDate uses in the other
				// layout.
				tvTime=(TextView) convertView.findViewById(R.id.tv_date);
				tvMessage=(TextView) convertView.findViewById(R.id.tv_message);
				tvShenhe=(TextView) convertView.findViewById(R.id.tv_shenhe);
			}
		}
	}
}
