package com.arcsoft.camera.systemmgr;

import android.app.Activity;
import android.view.Surface;

public class JUtils {
	/** The screen's rotation from its natural orientation, in degrees. */
	public static int getDisplayRotation(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
			default:
				return 0;
		}
	}
}
