package com.arcsoft.camera.modemgr;

/**
 * Runs when the bottom bar's cancel is released: the mode stops a running self-timer and the
 * preview goes on; with nothing pending the camera closes without a photo.
 */
class PreviewStartTask implements Runnable {
	private final CameraManager cameraManager;

	PreviewStartTask(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void run() {
		cameraManager.sendCommand(117571591, null);
	}
}
