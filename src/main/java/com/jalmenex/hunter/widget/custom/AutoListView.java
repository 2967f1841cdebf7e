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
 * ListView with a pull-to-refresh header (row 0, so item positions are one ahead of the data) and
 * a footer that loads the next page when the list is scrolled to its end. setResultSize gets the
 * size of the page just loaded: a page shorter than PAGE_SIZE means there is nothing more to load.
 */
public class AutoListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private static final int PAGE_SIZE = 10;

	private OnRefreshListener mRefreshListener;
	private OnLoadListener mLoadListener;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mFooterText;
	private boolean mFooterAdded;
	private boolean mRefreshing, mLoading, mLoadFull;
	private float mLastY = -1;
	private int mRefreshHeight;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mRefreshHeight = (int) (50 * density);
		int pad = (int) (10 * density);

		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setTextColor(0xFF666666);
		mHeaderContent.addView(mHeaderHint);
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(pad, pad, pad, pad);
		mFooterText.setTextColor(0xFF666666);
		mFooterText.setText("加载更多");

		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoad();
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
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterText, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mLoadListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void onLoadComplete() {
		mLoading = false;
		mFooterText.setText(mLoadFull ? "已加载全部" : "加载更多");
	}

	/**
	 * Size of the page just loaded (not of the whole list).
	 */
	public void setResultSize(int resultSize) {
		mLoadFull = resultSize < PAGE_SIZE;
		mFooterText.setText(mLoadFull ? "已加载全部" : "加载更多");
	}

	private void startLoad() {
		if (mLoadFull || mLoading || mRefreshing
				|| getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mLoadListener != null) {
			mLoadListener.onLoad();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent
				.getLayoutParams();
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
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新" : "下拉刷新");
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mRefreshHeight) {
					mRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderHeight(mRefreshHeight);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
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
