package com.velbevik.vogue.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public interface OnLayoutListener {
		void onLayoutChanged();
	}

	private OnLayoutListener onLayoutListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		// an empty first row where the library keeps its pull header: clicks count rows from 1
		list.addHeaderView(new View(context), null, false);
		return list;
	}

	public void setOnLayoutListener(OnLayoutListener listener) {
		onLayoutListener = listener;
	}

	/**
	 * Tells the OnLayoutListener each time the view's size or place changes, for example when the
	 * keyboard opens.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && onLayoutListener != null) {
			onLayoutListener.onLayoutChanged();
		}
	}
}
