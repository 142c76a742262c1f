package com.arcsoft.camera.ui;

import com.arcsoft.camera.engine.def.MSize;

/**
 * Sizes in pixels that the camera's layout works from, set when the camera starts.
 */
public class UIGlobalDef {
	public static class Screen {
		public static int width = 0;
		public static int height = 0;
	}

	/** The preview's size on screen. */
	public static class Preview {
		public static int width = 0;
		public static int height = 0;
	}

	/** The area the face rects are mapped into. */
	public static MSize displaySize = new MSize(0, 0);
}
