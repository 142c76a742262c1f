/*
 * Runnable that shows the error message of an EditUserRes response as a short toast on the account
 * screen.
 */
package com.velbevik.vogue.account;

import android.widget.Toast;

import com.velbevik.vogue.data.EditUserRes;

/**
 * 网络请求错误处理
 * 
 */
class ErrorToastRunnable implements Runnable {
	final AccountActivity activity;
	private final EditUserRes res;

	ErrorToastRunnable(AccountActivity activity, EditUserRes res) {
		this.activity = activity;
		this.res = res;
	}

	@Override
	public void run() {
		Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
	}
}
