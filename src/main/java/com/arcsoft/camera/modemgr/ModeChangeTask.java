/*
 * Keeps a camera manager and a mode number, and when run hands the mode, boxed, to the manager as
 * command 117901440.
 */
package com.arcsoft.camera.modemgr;

/**
 * Switches the camera to another mode.
 */
class ModeChangeTask implements Runnable {
	private final CameraManager cameraManager;
	private final int mode;

	ModeChangeTask(CameraManager cameraManager, int mode) {
		this.cameraManager = cameraManager;
		this.mode = mode;
	}

	@Override
	public void run() {
		cameraManager.sendCommand(117901440, Integer.valueOf(mode));
	}
}
