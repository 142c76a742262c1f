package com.velbevik.vogue.widgets;

class BannerAutoScrollTask implements Runnable {
	final BannerView owner;

	BannerAutoScrollTask(BannerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Posts message 0 every four seconds. While paused, it waits on the lock until notified.
		while (this.owner.isRunning) {
			// Thread.sleep, as the host's SystemClock.sleep only moves its clock on and returns at once.
			try {
				Thread.sleep(4000L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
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
