/*
 * Each getInstance call builds a new Share with its own ShareDataManager. login starts the Weibo
 * SDK's authorize flow and keeps its handler, so the activity must pass onActivityResult to that
 * same Share for the flow to finish. isAuthorized reads only the stored token and expiry.
 */
package com.velbevik.vogue.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Sign-in to the share platforms through the Weibo SDK's sign-in (its SSO handler), kept by
 * ShareDataManager.
 */
public class Share {

	private final ShareDataManager dataManager;

	private SsoHandler ssoHandler;

	private Share(Context context) {
		dataManager = new ShareDataManager(context);
	}

	public static Share getInstance(Context context) {
		return new Share(context);
	}

	public boolean isAuthorized(String platform) {
		Bundle data = dataManager.getOauthData(platform);
		// Expiry is in milliseconds; with nothing stored it reads 0, so the check is false.
		return data.getString("token") != null && data.getLong("expire") > System.currentTimeMillis();
	}

	public void login(Activity activity, String platform, ShareOauthListener listener) {
		AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
				"http://callback.example/index.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(activity, authInfo);
		// ShareSsoListener stores the answer under platform and then calls listener.
		ssoHandler.authorize(new ShareSsoListener(dataManager, platform, listener));
	}

	/**
	 * Hands the sign-in's result on to the SSO handler.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
