/*
 * Posted to the UI thread once the spread image file is ready: it dismisses the progress display,
 * then hands the local image path, link, title and description to the compress-and-share step.
 */
package com.velbevik.vogue.widgets;

class SpreadDownloadSuccessRunnable implements Runnable {
	final SpreadDownloadThread downloadThread;
	private final String imagePath;
	private final String url;
	private final String title;
	private final String description;

	SpreadDownloadSuccessRunnable(SpreadDownloadThread spreadDownloadThread,
			String imagePath, String url, String title,
			String description) {
		this.downloadThread = spreadDownloadThread;
		this.imagePath = imagePath;
		this.url = url;
		this.title = title;
		this.description = description;
	}

	@Override
	public void run() {
		this.downloadThread.owner.dismissProgress();
		this.downloadThread.owner.compressAndShareWeibo(
				this.imagePath, this.url, this.title, this.description);
	}
}
