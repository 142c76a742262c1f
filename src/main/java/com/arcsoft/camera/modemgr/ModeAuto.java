package com.arcsoft.camera.modemgr;

import android.content.Context;

/**
 * The plain photo mode: a picture as soon as the camera has focused.
 */
public class ModeAuto extends AbsCameraMode {
	public ModeAuto(Context context) {
		super(context);
	}
}
