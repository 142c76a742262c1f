/*
 * Runs on the UI thread after a failed file download and only hides the web view's progress
 * indicator.
 */
package com.velbevik.vogue.widgets;

class SpreadFileFailedRunnable implements Runnable {
	final SpreadFileDownloadTask downloadTask;

	SpreadFileFailedRunnable(SpreadFileDownloadTask spreadFileDownloadTask) {
		this.downloadTask = spreadFileDownloadTask;
	}

	@Override
	public void run() {
		downloadTask.webView.dismissProgress();
	}
}
