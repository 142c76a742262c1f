/*
 * Touch listener for the time select view that consumes move events and lets every other action
 * pass on by returning false.
 */
package com.velbevik.vogue.widgets;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
	final TimeSelectView owner;

	MoveTouchListener(TimeSelectView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return true;
		default:
			return false;
		}
	}
}
