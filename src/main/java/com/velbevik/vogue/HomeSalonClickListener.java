/*
 * Logs the overall_salon analytics event, then opens the service list with the key kcpx.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeSalonClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    
	HomeSalonClickListener(HomeActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "overall_salon");
    	activity.openServiceList("kcpx");
	}
}
