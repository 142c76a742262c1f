package com.velbevik.vogue.widgets;

import android.os.SystemClock;

class BannerAutoScrollTask implements Runnable {
	final BannerView owner;

	BannerAutoScrollTask(BannerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Posts message 0 every four seconds. While paused, it waits on the lock until notified.
		while (this.owner.isRunning) {
			SystemClock.sleep(4000L);
			this.owner.handler.sendEmptyMessage(0);
			synchronized (this.owner.lock) {
				try {
					if (this.owner.isPaused)
						this.owner.lock.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
