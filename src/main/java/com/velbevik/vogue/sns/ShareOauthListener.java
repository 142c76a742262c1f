package com.velbevik.vogue.sns;

import android.os.Bundle;

/**
 * Answer of a sign-in to a share platform ("sina", "qzone").
 */
public interface ShareOauthListener {

	public void onAuthComplete(String platform, Bundle values);

	public void onAuthCancel(String platform, Bundle values);

	public void onAuthError(String platform, String error);
}
