package com.velbevik.vogue.account;

/**
 * 刷新身材信息
 * 
 */
class UserInfoRefreshRunnable implements Runnable {
	final BodyActivity activity;

	UserInfoRefreshRunnable(BodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Refills the rows from the activity's current user info.
		activity.refreshUserInfoViews();
	}
}
