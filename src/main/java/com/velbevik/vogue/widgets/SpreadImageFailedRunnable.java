/*
 * Runs on the UI thread when an image download or decode fails, and only hides the web view's
 * progress indicator.
 */
package com.velbevik.vogue.widgets;

class SpreadImageFailedRunnable implements Runnable {
	final SpreadImageDownloadTask downloadTask;

	SpreadImageFailedRunnable(SpreadImageDownloadTask spreadImageDownloadTask) {
		this.downloadTask = spreadImageDownloadTask;
	}

	@Override
	public void run() {
		downloadTask.webView.dismissProgress();
	}
}
