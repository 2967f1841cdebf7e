package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * Stand-in for the daimajia swipe library, which no registry serves: a BaseAdapter whose rows hold
 * a SwipeLayout. A row is built once by generateView and bound to a position by fillValues; a
 * recycled row is closed before it is bound again.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the SwipeLayout inside the row for this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout != null) {
                // A recycled row is always shown closed, whereas the library's adapter remembers
                // which positions are open and restores that state on bind.
                swipeLayout.close();
            }
        }
        fillValues(position, v);
        return v;
    }
}
