/*
 * Runnable that, once run, shows a failed body-info edit reply from the server in a short toast
 * over BodyActivity.
 */
package com.velbevik.vogue.account;

import android.widget.Toast;

import com.velbevik.vogue.data.EditUserRes;

/**
 * 修改身材信息失败提示
 * 
 */
class EditUserFailRunnable implements Runnable {
	final BodyActivity activity;
	/**
	 * The failed reply whose error message the toast shows.
	 */
	private final EditUserRes res;

	EditUserFailRunnable(BodyActivity activity, EditUserRes res) {
		this.activity = activity;
		this.res = res;
	}

	@Override
	public void run() {
		// Shows the server's error message as-is.
		Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
	}
}
