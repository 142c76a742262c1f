package com.arcsoft.camera.capturemgr;

import android.content.Context;
import android.graphics.Point;

import com.arcsoft.camera.focusmgr.FocusController;
import com.arcsoft.camera.timermgr.TimerController;

/**
 * Decides when the picture is taken: at once, or after the focus and the self-timer it starts
 * have finished. Driven by commands; focus, timer and picture report back by message.
 */
public class CaptureController extends AbsCaptureMode {
	/** Take a picture. */
	public static final int CMD_CAPTURE = 1;
	/** Call off what is pending. */
	public static final int CMD_CANCEL = 2;
	/** A key was released (data: the key code); 1 when it was used. */
	public static final int CMD_KEY_UP = 3;
	/** Focus at a point of the preview (data: a Point). */
	public static final int CMD_FOCUS = 4;

	/** The focus state changed (data: int[] {previous, new}). */
	public static final int MSG_FOCUS_STATE = 1;
	/** The picture was taken (data: Boolean success). */
	public static final int MSG_CAPTURE_DONE = 2;

	public CaptureController(Context context, FocusController focusController, TimerController timerController) {
		super(null, focusController, timerController);
	}

	@Override
	protected void onInit() {
		focusController.setCallback(this);
	}

	public void setCallback(CaptureCallback callback) {
		this.callback = callback;
	}

	/** After a pause nothing is captured or pending any more. */
	public void resume() {
		cancelPending();
		resetState();
	}

	@Override
	public int sendCommand(int cmd, Object data) {
		switch (cmd) {
			case CMD_CAPTURE:
				if (captureState == STATE_STARTED) {
					return 0;
				}
				if (!requestCapture(false)) {
					startCapture();
				}
				return 1;
			case CMD_CANCEL:
				cancelPending();
				return 1;
			case CMD_KEY_UP:
				return handleKeyUp(((Integer) data).intValue(), null) ? 1 : 0;
			case CMD_FOCUS:
				return focusAtPoint((Point) data) ? 1 : 0;
			default:
				return 0;
		}
	}

	@Override
	public int sendMessage(int msg, Object data) {
		switch (msg) {
			case MSG_FOCUS_STATE:
				int[] states = (int[]) data;
				onFocusStateChanged(states[0], states[1]);
				return 1;
			case TimerController.MSG_TIMER_ELAPSED:
				onDelayElapsed();
				return 1;
			case MSG_CAPTURE_DONE:
				finishCapture(((Boolean) data).booleanValue());
				return 1;
			default:
				return 0;
		}
	}
}
