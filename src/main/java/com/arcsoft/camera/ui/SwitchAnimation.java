/*
 * Keeps the frames as an AnimationDrawable built from three drawable resources, each shown for 150
 * ms.
 */
package com.arcsoft.camera.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.arcsoft.camera.modemgr.CameraManager;

/**
 * The frames the camera shows while it switches between its cameras.
 */
public class SwitchAnimation {
	private static final int FRAME_MS = 150;

	private final Context context;
	private AnimationDrawable frames = null;

	public SwitchAnimation(Context context, CameraManager cameraManager) {
		this.context = context;
	}

	public void setDrawables(int center, int remote, int close) {
		// Each call replaces any earlier drawable with a new one of the three frames, 450 ms in
		// all.
		frames = new AnimationDrawable();
		frames.addFrame(context.getResources().getDrawable(center), FRAME_MS);
		frames.addFrame(context.getResources().getDrawable(remote), FRAME_MS);
		frames.addFrame(context.getResources().getDrawable(close), FRAME_MS);
	}

	public void stop() {
		// Before setDrawables there are no frames, so stop does nothing.
		if (frames != null) {
			frames.stop();
		}
	}
}
