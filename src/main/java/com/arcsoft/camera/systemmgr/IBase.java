package com.arcsoft.camera.systemmgr;

/**
 * How the camera's parts talk: commands go into a part, messages report what happened. Each
 * returns 0 when the id is not one the part handles.
 */
public interface IBase {
	int sendCommand(int cmd, Object data);

	int sendMessage(int msg, Object data);
}
