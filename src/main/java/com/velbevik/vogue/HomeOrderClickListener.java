/*
 * Opens the login screen when HomeActivity.loggedIn is false; otherwise logs the overall_order
 * analytics event and opens the order list.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeOrderClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    
	HomeOrderClickListener(HomeActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		if (!activity.loggedIn) {
        	activity.openLogin();
        } else {
        	MobclickAgent.onEvent(activity, "overall_order");
        	activity.openOrderList();
        }
	}
}
