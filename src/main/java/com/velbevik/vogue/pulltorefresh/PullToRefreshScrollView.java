/*
 * Puts a plain ScrollView under the pull-to-refresh base and judges readiness at each edge from
 * its scroll offset.
 */
package com.velbevik.vogue.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Refreshes from the start only.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, Mode.PULL_FROM_START);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// No child counts as ready; otherwise it is ready once scrollY reaches content height
		// minus view height, e.g. 1500 - 800 = 700.
		return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
