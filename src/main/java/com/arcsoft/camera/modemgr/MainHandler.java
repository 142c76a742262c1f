package com.arcsoft.camera.modemgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.arcsoft.camera365.R;

/**
 * The camera's messages on the main thread: the camera failing to open (0, 1), the switch to the
 * other camera (117702670), the first preview surface (117702674); the rest, such as the
 * self-timer's, go on to the camera manager.
 */
class MainHandler extends Handler {
	private final CameraManager cameraManager;

	MainHandler(CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.cameraManager = cameraManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
			case 1:
				Toast.makeText(cameraManager.getContext(), R.string.camera_open_failed, Toast.LENGTH_LONG).show();
				((Activity) cameraManager.getContext()).finish();
				break;
			case 117702670:
				cameraManager.switchMode(2, 0);
				break;
			case 117702674:
				// the camera is open and has a surface: the mode is made and the preview starts
				cameraManager.initMode();
				cameraManager.cameraOpened = true;
				cameraManager.resumeCamera();
				break;
			default:
				cameraManager.sendMessage(msg.what, msg.obj);
				break;
		}
	}
}
