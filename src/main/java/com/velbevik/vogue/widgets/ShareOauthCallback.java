/*
 * Receives the outcome of a share account authorization: an error posts a denied toast to the UI
 * thread, a cancel is ignored, and success goes straight on to the Weibo share.
 */
package com.velbevik.vogue.widgets;

import android.os.Bundle;
import android.util.Log;

import com.velbevik.vogue.sns.ShareOauthListener;

class ShareOauthCallback implements ShareOauthListener {
	final ShareView owner;

	ShareOauthCallback(ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onAuthError(String accountType, String error) {
		this.owner.activity
				.runOnUiThread(new AuthDeniedRunnable(this));
	}

	@Override
	public void onAuthCancel(String accountType, Bundle result) {
		
	}

	@Override
	public void onAuthComplete(String accountType, Bundle result) {
		Log.e(ShareView.TAG, "auth successful");
		this.owner.doShareWeibo();	
	}
}
