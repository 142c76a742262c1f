/*
 * Tapping the shadow overlay hides the header option panel, but only while the overlay is shown
 * and the header bar animation reports it as showing.
 */
package com.velbevik.vogue;

import android.view.View;

class ShadowClickListener implements android.view.View.OnClickListener{
	
	final WebActivity activity;
	
	ShadowClickListener(WebActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.shadow.isShown() && activity.headBarAnimation.isShowing()) {
			activity.hideHeadOption();
		}
	}

}
