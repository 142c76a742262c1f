/*
 * Logs the overall_settings event and opens the menu with setMenuVisible(true, true);
 * MessageRemindToggleTask closes it again with false.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeSettingsClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    
	HomeSettingsClickListener(HomeActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "overall_settings");
    	activity.setMenuVisible(true, true);
	}
}
