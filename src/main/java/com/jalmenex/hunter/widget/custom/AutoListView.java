/*
 * Wraps XListView so callers get separate refresh and load listeners, and the footer tells whether
 * more pages exist. The caller loads a page, passes its size to setResultSize, then calls
 * onLoadComplete. mLoadFull, set from that size, both picks the footer text and blocks further
 * loads through canLoadMore.
 */
package com.jalmenex.hunter.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XListView whose next page loads until a page shorter than PAGE_SIZE arrives. setResultSize gets
 * the size of the page just loaded: a shorter page means there is nothing more to load.
 */
public class AutoListView extends XListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private static final int PAGE_SIZE = 10;

	private OnRefreshListener mRefreshListener;
	private OnLoadListener mLoadListener;
	/**
	 * True once a page shorter than PAGE_SIZE has arrived. Only setResultSize changes it, so after
	 * a refresh the caller must call it again to reopen loading.
	 */
	private boolean mLoadFull;

	public AutoListView(Context context) {
		super(context);
		init();
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setPullLoadEnable(true);
		setFooterText("加载更多");
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				if (mLoadListener != null) {
					mLoadListener.onLoad();
				}
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mLoadListener = listener;
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public void onLoadComplete() {
		stopLoadMore();
		setFooterText(mLoadFull ? "已加载全部" : "加载更多");
	}

	/**
	 * Size of the page just loaded (not of the whole list).
	 */
	public void setResultSize(int resultSize) {
		// For example, 7 results gives 7 < 10, so loading stops. Exactly 10 keeps it open, and a
		// following page of 0 then closes it.
		mLoadFull = resultSize < PAGE_SIZE;
		setFooterText(mLoadFull ? "已加载全部" : "加载更多");
	}

	@Override
	protected boolean canLoadMore() {
		// The count check needs at least one data row besides the header and footer, so an empty
		// list never starts a load.
		return super.canLoadMore() && !mLoadFull
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount();
	}
}
