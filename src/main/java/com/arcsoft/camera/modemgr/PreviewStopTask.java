package com.arcsoft.camera.modemgr;

/**
 * Stops the preview while a picture is taken.
 */
class PreviewStopTask implements Runnable {
	private final CameraManager cameraManager;

	PreviewStopTask(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void run() {
		cameraManager.sendCommand(117571663, null);
	}
}
