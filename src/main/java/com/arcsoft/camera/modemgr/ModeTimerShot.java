package com.arcsoft.camera.modemgr;

import android.content.Context;

/**
 * The self-timer mode: the capture controller's timer counts down before the picture.
 */
public class ModeTimerShot extends AbsCameraMode {
	public ModeTimerShot(Context context) {
		super(context);
	}
}
