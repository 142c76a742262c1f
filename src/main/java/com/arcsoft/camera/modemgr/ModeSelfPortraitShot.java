package com.arcsoft.camera.modemgr;

import android.content.Context;

/**
 * The self-portrait mode: a picture as soon as the camera has focused, the faces framed on the preview.
 */
public class ModeSelfPortraitShot extends AbsCameraMode {
	public ModeSelfPortraitShot(Context context) {
		super(context);
	}
}
