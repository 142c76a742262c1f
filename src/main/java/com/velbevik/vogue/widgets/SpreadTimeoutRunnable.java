/*
 * When run, shows the time-out error string as a toast through the common utils helper, using the
 * spread view's activity.
 */
package com.velbevik.vogue.widgets;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

class SpreadTimeoutRunnable implements Runnable {
	final SpreadWebView owner;

	SpreadTimeoutRunnable(SpreadWebView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CommonUtils.showToast(this.owner.activity,
				this.owner.activity.getString(R.string.str_err_time_out));
	}
}
