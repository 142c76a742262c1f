/*
 * Click listener that closes the account screen by finishing its activity, with no save step of
 * its own.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 关闭个人信息
 * 
 */
class CloseClickListener implements View.OnClickListener {
	final AccountActivity activity;

	CloseClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
