/*
 * Turns a numeric level into the matching android.util.Log call, all under one tag.
 */
package com.arcsoft.camera.systemmgr;

import android.util.Log;

/**
 * Camera log. Levels: 1 error, 2 warning, 3 debug, 4 info.
 */
public class LogUtils {
	private static final String TAG = "ArcCamera";

	public static void log(int level, String message) {
		switch (level) {
			case 1:
				Log.e(TAG, message);
				break;
			case 2:
				Log.w(TAG, message);
				break;
			case 3:
				Log.d(TAG, message);
				break;
			// Any other level, 4 or not, logs as info.
			default:
				Log.i(TAG, message);
				break;
		}
	}
}
