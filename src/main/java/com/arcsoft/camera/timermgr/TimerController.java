package com.arcsoft.camera.timermgr;

import android.content.Context;
import android.os.Handler;

import com.arcsoft.camera.configmgr.ConfigMgr;

/**
 * The self-timer of the timer mode (16777221 = 65552): counts down from TIMER_SECONDS, one
 * MSG_TIMER_COUNT message a second with the seconds left (0 when called off), then
 * MSG_TIMER_ELAPSED, all through the camera's handler.
 */
public class TimerController {
	public static final int MSG_TIMER_COUNT = 117702672;
	public static final int MSG_TIMER_ELAPSED = 117702673;
	public static final int TIMER_SECONDS = 3;

	private final Handler handler;
	private final ConfigMgr configMgr;

	public TimerController(Context context, Handler handler, ConfigMgr configMgr) {
		this.handler = handler;
		this.configMgr = configMgr;
	}

	/** Starts the countdown in the timer mode; false, and nothing started, in any other. */
	public boolean startTimer() {
		if (((Integer) configMgr.getConfig(16777221).value).intValue() != 65552) {
			return false;
		}
		for (int second = 0; second < TIMER_SECONDS; second++) {
			handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMER_COUNT, Integer.valueOf(TIMER_SECONDS - second)),
					second * 1000L);
		}
		handler.sendEmptyMessageDelayed(MSG_TIMER_ELAPSED, TIMER_SECONDS * 1000L);
		return true;
	}

	/** Drops the rest of the countdown; notify sends a count of 0 so the countdown is hidden. */
	public void stopTimer(boolean notify) {
		handler.removeMessages(MSG_TIMER_COUNT);
		handler.removeMessages(MSG_TIMER_ELAPSED);
		if (notify) {
			handler.obtainMessage(MSG_TIMER_COUNT, Integer.valueOf(0)).sendToTarget();
		}
	}
}
