/*
 * Touch handler for a preview page that forwards events to the gesture detector and reports every
 * event as handled.
 */
package com.velbevik.vogue.widgets;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
	final ViewPagePreView.PreviewPagerAdapter adapter;
	private final ComplexGestureDetector detector;

	PreviewTouchListener(ViewPagePreView.PreviewPagerAdapter adapter,
			ComplexGestureDetector detector) {
		this.adapter = adapter;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the bottom bar is shown, a down event (action 0) only hides the bar and is
		// consumed, so it never reaches the detector.
		if (this.adapter.owner.bottomBar.isShown())
			switch (event.getAction()) {
			case 0:
				this.adapter.owner
						.setBottomBarVisible(false);
				return true;
			default:
			}
		try {
			this.detector.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return true;
	}
}
