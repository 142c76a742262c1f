package com.velbevik.vogue.utils;

import android.content.Context;

public class PxDpTransformer {

	/**
	 * dip to whole pixels, rounded: 70dp at density 2.0 is 140 px.
	 */
	public static int dipToPx(Context context, float dip) {
		return Math.round(UnitUtil.dpToPx(context, dip));
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
