/*
 * Runnable that makes the account activity refill its user info views when it runs.
 */
package com.velbevik.vogue.account;

/**
 * 设置个人信息
 * 
 */
class AccountRefreshRunnable implements Runnable {
	final AccountActivity activity;

	AccountRefreshRunnable(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fillUserInfo();
	}
}
