package com.velbevik.vogue.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {

	/**
	 * True when the package manager knows packageName, for example "com.tencent.mobileqq".
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
