/*
 * Builds every row as a real child view instead of recycling rows, so the layout's height covers
 * all of them.
 */
package com.jalmenex.hunter.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that shows every row of an AdapterForLinearLayout at once, for lists
 * nested inside a list row.
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Replaces the children with one view per adapter row.
	 */
	public void setAdapter(AdapterForLinearLayout adapter) {
		// Each call rebuilds from scratch and passes null as convertView, so no row view is
		// reused. A data change shows only after setAdapter is called again.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
