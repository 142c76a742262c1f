package com.velbevik.vogue.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.velbevik.vogue.R;

public class CommonUtils {

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The same toast for every caller; code only tells where the request failed.
	 */
	public static void showNetworkError(Context context, int code) {
		showToast(context, context.getString(R.string.str_network_error));
	}
}
