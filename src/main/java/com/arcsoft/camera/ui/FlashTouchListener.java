package com.arcsoft.camera.ui;

import android.view.MotionEvent;
import android.view.View;

import com.arcsoft.camera365.R;

/**
 * The flash button: on release moves the flash mode (16781321) on to the next one the camera
 * supports and shows it.
 */
class FlashTouchListener implements View.OnTouchListener {
	private final PreviewBottomBar bar;

	FlashTouchListener(PreviewBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int[] modes = (int[]) bar.configMgr.getSupported(16781321);
		if (event.getAction() != MotionEvent.ACTION_UP || modes == null) {
			return false;
		}
		int current = ((Integer) bar.configMgr.getConfig(16781321).value).intValue();
		int index = 0;
		while (index < modes.length && modes[index] != current) {
			index++;
		}
		int next = modes[(index + 1) % modes.length];
		bar.configMgr.setConfig(16781321, Integer.valueOf(next));
		// MParameterMaps codes: 0 auto, 2 on, otherwise off
		bar.flashButton.setImageResource(next == 0 ? R.drawable.icon_flash_auto
				: next == 2 ? R.drawable.icon_flash : R.drawable.icon_flash_close);
		return false;
	}
}
