/*
 * Stores each field in one private preferences file under the platform name plus a suffix, e.g.
 * "sina_token"; reads return a fresh Bundle each time.
 */
package com.velbevik.vogue.sns;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Keeps each share platform's sign-in: "token", "openid" (Weibo's uid) and "expire" (milliseconds).
 */
public class ShareDataManager {

	private static final String PREFS_NAME = "share_oauth";

	private final SharedPreferences preferences;

	public ShareDataManager(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public Bundle getOauthData(String platform) {
		Bundle data = new Bundle();
		data.putString("token", preferences.getString(platform + "_token", null));
		data.putString("openid", preferences.getString(platform + "_openid", null));
		// Missing values come back as a null token, a null openid and an expire of 0.
		data.putLong("expire", preferences.getLong(platform + "_expire", 0));
		return data;
	}

	public void setOauthData(String platform, Bundle data) {
		// commit writes all three keys together and synchronously, on the calling thread.
		preferences.edit().putString(platform + "_token", data.getString("token"))
				.putString(platform + "_openid", data.getString("openid"))
				.putLong(platform + "_expire", data.getLong("expire")).commit();
	}
}
