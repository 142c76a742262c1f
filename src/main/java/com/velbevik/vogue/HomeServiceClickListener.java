/*
 * Logs the overall_service analytics event, then opens the service list with the key xxsj.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeServiceClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    
	HomeServiceClickListener(HomeActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "overall_service");
    	activity.openServiceList("xxsj");
	}
}
