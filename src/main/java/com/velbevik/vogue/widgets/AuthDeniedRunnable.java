/*
 * Runs on the UI thread after an auth error and shows the auth-denied toast through the share
 * callback's owning view.
 */
package com.velbevik.vogue.widgets;

import com.velbevik.vogue.R;

class AuthDeniedRunnable implements Runnable {
	final ShareOauthCallback callback;

	AuthDeniedRunnable(ShareOauthCallback shareOauthCallback) {
		this.callback = shareOauthCallback;
	}

	@Override
	public void run() {
		this.callback.owner
				.showToast(R.string.str_auth_denied);
	}
}
