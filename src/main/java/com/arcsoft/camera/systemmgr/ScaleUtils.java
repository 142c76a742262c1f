package com.arcsoft.camera.systemmgr;

import android.content.res.Resources;

/**
 * Scales the camera's layout sizes, designed for a 720 px wide screen, to the screen's width.
 */
public class ScaleUtils {
	private static final int DESIGN_WIDTH = 720;

	public static int scaleSize(int size) {
		return size * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}

	public static int scaleMargin(int margin) {
		return scaleSize(margin);
	}
}
