// Stand-in for the utdid SDK's device id (com.ta.utdid2): an id made once on the device and kept
// in its preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
	private static final String PREFS = "utdid";
	private static final String KEY_ID = "id";

	public static synchronized String a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_ID, id).commit();
		}
		return id;
	}
}
