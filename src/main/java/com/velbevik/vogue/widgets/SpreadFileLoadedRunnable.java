/*
 * Runs on the UI thread once a shared file is ready. It hides the web view's progress indicator,
 * then calls shareQzone with the four strings in the same order they were given to the
 * constructor.
 */
package com.velbevik.vogue.widgets;

class SpreadFileLoadedRunnable implements Runnable {
	final SpreadFileDownloadTask downloadTask;
	private final String titleText;
	private final String subtitle;
	private final String linkUrl;
	private final String extraText;

	SpreadFileLoadedRunnable(SpreadFileDownloadTask spreadFileDownloadTask,
			String title, String sub, String link, String extra) {
		this.downloadTask = spreadFileDownloadTask;
		titleText = title;
		subtitle = sub;
		linkUrl = link;
		extraText = extra;
	}

	@Override
	public void run() {
		downloadTask.webView.dismissProgress();
		downloadTask.webView.shareQzone(titleText, subtitle, linkUrl, extraText);
	}
}
