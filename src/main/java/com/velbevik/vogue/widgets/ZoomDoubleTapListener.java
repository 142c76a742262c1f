/*
 * Double tap handler for the clip zoom view: below the double-tap scale it animates up to that
 * scale around the tap point, otherwise back to the initial scale.
 */
package com.velbevik.vogue.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener extends
		GestureDetector.SimpleOnGestureListener {
	final ClipZoomImageView owner;

	ZoomDoubleTapListener(ClipZoomImageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Taps that arrive while an auto scale is running are ignored; the flag is set as each
		// animation is posted, 16 ms ahead.
		if (!this.owner.isAutoScaling) {
			float x = e.getX();
			float y = e.getY();

			if (this.owner.getScale() < ClipZoomImageView.DOUBLE_TAP_SCALE) {
				this.owner.postDelayed(
						this.owner.new AutoScaleRunnable(ClipZoomImageView.DOUBLE_TAP_SCALE, x, y), 16L);
				this.owner.isAutoScaling = true;
			} else {
				this.owner.postDelayed(
						this.owner.new AutoScaleRunnable(this.owner.initScale,
								x, y), 16L);
				this.owner.isAutoScaling = true;
			}
		}

		return true;
	}
}
