package com.arcsoft.camera.systemmgr;

/**
 * Receives the commands of the camera's on-screen controls.
 */
public interface UiCmdListener {
	void onUiCommand(int cmd, Object data);
}
