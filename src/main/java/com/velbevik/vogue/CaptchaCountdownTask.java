/*
 * Counts down 60 seconds on a worker thread, using activity.requestState as the remaining-seconds
 * counter that other code can zero to stop it early. The handler gets message 2 at the start, 3
 * each second and 1 at the end.
 */
package com.velbevik.vogue;

class CaptchaCountdownTask implements Runnable {
	final LoginActivity activity;
	
	CaptchaCountdownTask(LoginActivity a) {
		this.activity = a;
	}
	
	public void run() {
		activity.handler.sendEmptyMessage(2);
		activity.requestState = 60;
		while (activity.requestState > 0) {
			try {
				activity.handler.sendEmptyMessage(3);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.requestState--;
		}
		activity.handler.sendEmptyMessage(1);
	}
}
