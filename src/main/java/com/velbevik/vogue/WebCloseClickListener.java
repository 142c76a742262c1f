/*
 * Back-button handler set in initViews; finishing here sets no result, unlike the 513 and 514
 * paths.
 */
package com.velbevik.vogue;

import android.view.View;

class WebCloseClickListener implements android.view.View.OnClickListener {
    final WebActivity activity;
    
	WebCloseClickListener(WebActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
