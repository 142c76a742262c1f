package com.arcsoft.camera.systemmgr;

import com.arcsoft.camera.ui.UIGlobalDef;

/**
 * Scales the camera's layout sizes, designed for a 720 px wide screen, to the screen width.
 */
public class ScaleUtils {
	private static final int DESIGN_WIDTH = 720;

	public static int scaleSize(int size) {
		return size * UIGlobalDef.Screen.width / DESIGN_WIDTH;
	}

	public static int scaleMargin(int margin) {
		return scaleSize(margin);
	}
}
