/*
 * Each click reads the current mode, swaps the button image and asks the listener for the opposite
 * mode; this class never writes the config itself.
 */
package com.arcsoft.camera.ui;

import android.view.View;

import com.arcsoft.camera365.R;

/**
 * The self-timer button: switches between the timer mode (65552) and the auto mode (65537).
 */
class CountDownClickListener implements View.OnClickListener {
	private final PreviewBottomBar bar;

	CountDownClickListener(PreviewBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		// True when the mode is anything but 65552, so the click turns the timer on.
		boolean timer = ((Integer) bar.configMgr.getConfig(16777221).value).intValue() != 65552;
		bar.countDownButton.setImageResource(timer ? R.drawable.icon_time_push : R.drawable.icon_time_normal);
		// The image changes even when there is no listener.
		if (bar.listener != null) {
			bar.listener.onUiCommand(117571661, Integer.valueOf(timer ? 65552 : 65537));
		}
	}
}
