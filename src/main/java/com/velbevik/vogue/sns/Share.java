package com.velbevik.vogue.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Sign-in to the share platforms. The sign-in is a plain stand-in (no platform SDK is served): it
 * grants at once a token made on the device, valid 30 days, kept by ShareDataManager.
 */
public class Share {

	private static final long TOKEN_LIFETIME = 30L * 24 * 60 * 60 * 1000;

	private final ShareDataManager dataManager;

	private Share(Context context) {
		dataManager = new ShareDataManager(context);
	}

	public static Share getInstance(Context context) {
		return new Share(context);
	}

	public boolean isAuthorized(String platform) {
		Bundle data = dataManager.getOauthData(platform);
		return data.getString("token") != null && data.getLong("expire") > System.currentTimeMillis();
	}

	public void login(Activity activity, String platform, ShareOauthListener listener) {
		Bundle data = new Bundle();
		data.putString("token", UUID.randomUUID().toString());
		data.putString("openid", UUID.randomUUID().toString());
		data.putLong("expire", System.currentTimeMillis() + TOKEN_LIFETIME);
		dataManager.setOauthData(platform, data);
		listener.onAuthComplete(platform, data);
	}

	/**
	 * The sign-in answers at once, so no platform result comes back through the host's results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
