// Stand-in for the utdid SDK's aid service (com.ta.utdid2.a.a): the aid of an app on this device is
// the MD5 of the token, the app name and the device id.
package com.ta.utdid2.a;

import android.content.Context;

import com.ut.device.AidCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class a {
	private static a instance = null;

	public static synchronized a a(Context context) {
		if (instance == null) {
			instance = new a();
		}
		return instance;
	}

	public String a(String token, String appName, String utdid) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((token + "|" + appName + "|" + utdid).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void a(String token, String appName, String utdid, AidCallback callback) {
		callback.onAid(a(token, appName, utdid));
	}
}
