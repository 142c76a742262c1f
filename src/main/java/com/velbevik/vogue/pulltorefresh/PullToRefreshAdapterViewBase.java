package com.velbevik.vogue.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list forms refresh from both ends: the start reloads, the end loads the next page. Ready to pull from the start when the first row shows whole, from the end when
 * the last row does; tells the OnLastItemVisibleListener when a scroll brings the last row in.
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible = false;

	PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs, Mode.BOTH);
		getRefreshableView().setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@Override
	boolean isReadyForPullStart() {
		T list = getRefreshableView();
		View first = list.getChildAt(0);
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	@Override
	boolean isReadyForPullEnd() {
		T list = getRefreshableView();
		View last = list.getChildAt(list.getChildCount() - 1);
		return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (visible && !lastItemVisible && onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
		lastItemVisible = visible;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
