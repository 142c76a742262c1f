package com.arcsoft.camera.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The setting bar's camera switch: on release asks for the other camera (117571655), like the
 * bar's own switch button.
 */
class FrontBackTouchListener implements View.OnTouchListener {
	private final PreviewBottomBar bar;

	FrontBackTouchListener(PreviewBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && bar.listener != null) {
			bar.listener.onUiCommand(117571659, null);
			bar.listener.onUiCommand(117571655, null);
		}
		return false;
	}
}
