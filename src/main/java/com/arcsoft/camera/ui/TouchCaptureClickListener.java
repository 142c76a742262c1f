package com.arcsoft.camera.ui;

import android.view.View;

import com.arcsoft.camera365.R;

/**
 * The touch-capture button: turns taking a picture with a tap on the preview (16781351 = 2) on
 * and off.
 */
class TouchCaptureClickListener implements View.OnClickListener {
	private final PreviewBottomBar bar;

	TouchCaptureClickListener(PreviewBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		boolean on = ((Integer) bar.configMgr.getConfig(16781351).value).intValue() != 2;
		bar.configMgr.setConfig(16781351, Integer.valueOf(on ? 2 : 1));
		bar.touchCaptureButton.setImageResource(on ? R.drawable.icon_touch_push : R.drawable.icon_touch_normal);
	}
}
