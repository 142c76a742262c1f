/*
 * Receives the Weibo SDK's authorize answer; on success it saves to ShareDataManager before
 * calling onAuthComplete, so the listener can already read the stored data.
 */
package com.velbevik.vogue.sns;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Keeps the token, uid (as "openid") and expiry the Weibo sign-in answers and hands the answer on.
 */
class ShareSsoListener implements WeiboAuthListener {

	private final ShareDataManager dataManager;

	private final String platform;

	private final ShareOauthListener listener;

	ShareSsoListener(ShareDataManager dataManager, String platform, ShareOauthListener listener) {
		this.dataManager = dataManager;
		this.platform = platform;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		// An answer without a valid session is reported as an error and nothing is stored, leaving
		// earlier data as it was.
		if (!accessToken.isSessionValid()) {
			listener.onAuthError(platform, "no valid token");
			return;
		}
		Bundle data = new Bundle();
		data.putString("token", accessToken.getToken());
		data.putString("openid", accessToken.getUid());
		// getExpiresTime is in milliseconds, the unit Share.isAuthorized compares with
		// System.currentTimeMillis().
		data.putLong("expire", accessToken.getExpiresTime());
		dataManager.setOauthData(platform, data);
		listener.onAuthComplete(platform, data);
	}

	@Override
	public void onCancel() {
		// Cancel has no values, so an empty Bundle is passed.
		listener.onAuthCancel(platform, new Bundle());
	}

	@Override
	public void onWeiboException(WeiboException e) {
		listener.onAuthError(platform, e.getMessage());
	}
}
