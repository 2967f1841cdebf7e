/*
 * Runs both gestures as a small state machine. onTouchEvent grows the header's inner content while
 * the list is at its top, and on release either starts a refresh or collapses the header. The
 * scroll listener and the footer tap both go through startLoadMore. A load waits until no refresh
 * is running, but a refresh may start during a load. The caller ends each phase with stopRefresh
 * or stopLoadMore, which also reset the hint texts.
 */
package com.jalmenex.hunter.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header (always row 0, so item positions are one ahead of the
 * data) and a load-more footer. Pulling the header past its full height and releasing calls
 * onRefresh; tapping the footer or scrolling to the last row calls onLoadMore. The footer also
 * holds the hint text set with setHintText.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	private LinearLayout mFooterView;
	private TextView mFooterText, mFooterHint;
	private boolean mFooterAdded;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mRefreshing, mLoading;
	/**
	 * The finger's previous raw Y, or -1 between gestures.
	 */
	private float mLastY = -1;
	/**
	 * Header height in pixels past which a release refreshes: 60dp, for example 180 px at density
	 * 3.
	 */
	private int mRefreshHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mRefreshHeight = (int) (60 * density);
		int pad = (int) (8 * density);

		// Header: the outer row stays in the list; only the inner content's height changes.
		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setTextColor(0xFF666666);
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(0xFF999999);
		mHeaderTime.setTextSize(12);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The inner content starts at height 0, so nothing of the header shows until a pull.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so taps on the header raise no item click.
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(pad, pad, pad, pad);
		mFooterText = new TextView(context);
		mFooterText.setTextColor(0xFF666666);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setTextColor(0xFF999999);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setVisibility(View.GONE);
		mFooterView.addView(mFooterText);
		mFooterView.addView(mFooterHint);
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads when scrolling stops with the footer row (the last position) in view and
				// at least one data row present. startLoadMore then checks the flags.
				if (scrollState == SCROLL_STATE_IDLE
						&& getLastVisiblePosition() == getCount() - 1
						&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after the header, before the first adapter is set.
		if (!mFooterAdded) {
			// The flag keeps a second setAdapter call from adding the footer twice.
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clears any load in progress, so a later stopLoadMore does nothing. Its text reset is
		// done here instead.
		mLoading = false;
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/**
	 * Extra line under the load-more text; an empty string hides it.
	 */
	public void setHintText(String text) {
		mFooterHint.setText(text);
		mFooterHint.setVisibility(text == null || text.length() == 0 ? View.GONE
				: View.VISIBLE);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	/**
	 * Whether a load may start now (besides not already loading or refreshing).
	 */
	protected boolean canLoadMore() {
		return mEnablePullLoad;
	}

	protected void setFooterText(String text) {
		mFooterText.setText(text);
	}

	private void startLoadMore() {
		// Subclasses narrow the first check. The other two checks stop duplicate loads and stop a
		// load during a refresh.
		if (!canLoadMore() || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent
				.getLayoutParams();
		// Clamped at 0 so an upward drag cannot give a negative height, which LayoutParams would
		// read as MATCH_PARENT or WRAP_CONTENT.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move whose down event was not seen starts from its own position, giving a delta of
			// 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Growing needs the list at its top and a downward move. A header that is already open
			// also follows upward moves, and shrinks.
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Dividing by 1.8 makes the header trail the finger: a 180 px drag opens it 100
				// px.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新" : "下拉刷新");
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// A release over the threshold snaps the header to exactly mRefreshHeight and calls
			// onRefresh once. A shorter pull, or any pull with pull refresh disabled, snaps it
			// shut.
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (mEnablePullRefresh && getHeaderHeight() > mRefreshHeight) {
					mRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderHeight(mRefreshHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
