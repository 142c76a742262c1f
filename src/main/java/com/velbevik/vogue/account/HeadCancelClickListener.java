/*
 * Closes the avatar source menu in AccountActivity when its cancel button is pressed, without
 * starting any pick.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 取消选择头像
 * 
 */
class HeadCancelClickListener implements View.OnClickListener {
	final AccountActivity activity;

	HeadCancelClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideHeadAnimation();
	}
}
