/*
 * Posted to the UI thread when a spread image download fails; it only dismisses the web view's
 * progress display.
 */
package com.velbevik.vogue.widgets;

class SpreadDownloadFailRunnable implements Runnable {
	final SpreadDownloadThread downloadThread;

	SpreadDownloadFailRunnable(SpreadDownloadThread spreadDownloadThread) {
		this.downloadThread = spreadDownloadThread;
	}

	@Override
	public void run() {
		this.downloadThread.owner.dismissProgress();
	}
}
