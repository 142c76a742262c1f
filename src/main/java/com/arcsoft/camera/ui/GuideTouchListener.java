/*
 * Any touch event on the guide, whether down, move or up, hides it and records in the default
 * preferences that it was dismissed.
 */
package com.arcsoft.camera.ui;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.arcsoft.camera365.ArcGlobalDef;

/**
 * A touch on the guide dismisses it for good.
 */
class GuideTouchListener implements View.OnTouchListener {
	private final GuidePage guidePage;

	GuideTouchListener(GuidePage guidePage) {
		this.guidePage = guidePage;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		guidePage.hideGuide();
		// CameraStore.init reads this flag at the next start and clears guidePending from it.
		PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit()
				.putBoolean(ArcGlobalDef.PREF_GUIDE_SHOWN, true).commit();
		// Returning true consumes the event, so views under the guide never receive it.
		return true;
	}
}
