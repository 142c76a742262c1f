package com.arcsoft.camera.capturemgr;

/**
 * What takes the picture once the capture controller decides it is time.
 */
public interface CaptureCallback {
	boolean startCapture();

	boolean startBurstCapture();

	boolean cancelCapture();

	boolean stopCapture();
}
