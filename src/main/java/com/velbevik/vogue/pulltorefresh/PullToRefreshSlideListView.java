/*
 * Puts a SlideListView, built from the same context and attributes, under the adapter-view
 * pull-to-refresh base, with no extra header row added.
 */
package com.velbevik.vogue.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.velbevik.vogue.widgets.SlideListView;

public class PullToRefreshSlideListView extends PullToRefreshAdapterViewBase<SlideListView> {

	public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SlideListView createRefreshableView(Context context, AttributeSet attrs) {
		return new SlideListView(context, attrs);
	}
}
