/*
 * getView reuses a recycled row through the ViewHolder kept in its tag. On every bind it writes
 * the name, colours the row by whether its position equals currentIndex, and hides the edit views.
 * After construction, setIndex is the only way to move the highlight.
 */
package com.jalmenex.hunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.R;

import java.util.ArrayList;

/**
 * Drop-down list of names. The entry at currentIndex is highlighted. It reads the list it is given,
 * so items added to that list later show after notifyDataSetChanged. Rows use the showpoplist
 * layout with its group edit controls hidden.
 */
public class PopMenuAdapter extends BaseAdapter {
	private Context mcon;
	private ArrayList<String> itemList;
	private int currentIndex = 0;

	public PopMenuAdapter(Context con, ArrayList<String> items,
			int currentIndex, boolean isGroup) {
		this.mcon = con;
		// items must not be null, since getCount calls size() on it.
		this.itemList = items;
		// An index outside 0 to size - 1, such as -1, highlights no row.
		this.currentIndex = currentIndex;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcon).inflate(
					R.layout.showpoplist, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.groupItem.setText(itemList.get(position));
		// Both branches set a colour because a recycled row may still carry the highlight from
		// another position.
		if (position == currentIndex) {
			holder.groupItem.setTextColor(0xFF50A0E6);
		} else {
			holder.groupItem.setTextColor(0xFF333333);
		}
		// The edit views are hidden on every bind, including on recycled rows.
		holder.btnModify.setVisibility(View.GONE);
		holder.btnDelete.setVisibility(View.GONE);
		holder.groupName.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Caches the lookups, so findViewById runs only once per inflated row.
	 */
	private final class ViewHolder {
		TextView groupItem;
		View groupName;
		View btnModify;
		View btnDelete;

		public ViewHolder(View convertView) {
			groupItem = (TextView) convertView.findViewById(R.id.textview);
			groupName = convertView.findViewById(R.id.et_name);
			btnModify = convertView.findViewById(R.id.btn_modify);
			btnDelete = convertView.findViewById(R.id.btn_delete);
		}
	}

	/**
	 * Moves the highlight and redraws the rows.
	 */
	public void setIndex(int position) {
		currentIndex = position;
		notifyDataSetChanged();
	}
}
