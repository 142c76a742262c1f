/*
 * Logout click listener that clears the stored user info, drops the activity's in-memory copy,
 * then closes the account screen.
 */
package com.velbevik.vogue.account;

import android.view.View;

import com.velbevik.vogue.UserConfig;

/**
 * 退出登录
 * 
 */
class LogoutClickListener implements View.OnClickListener {
	final AccountActivity activity;

	LogoutClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserConfig.getInstance().clearUserInfo();
		activity.userInfo = null;
		activity.finish();
	}
}
