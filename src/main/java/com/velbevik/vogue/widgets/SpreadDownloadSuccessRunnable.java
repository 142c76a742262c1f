package com.velbevik.vogue.widgets;

class SpreadDownloadSuccessRunnable implements Runnable {
	final SpreadDownloadThread downloadThread;
	/**
	 * Holds the local file path handed over by the download thread.
	 */
	private final String url;
	private final String info1;
	private final String info2;
	private final String info3;

	SpreadDownloadSuccessRunnable(SpreadDownloadThread spreadDownloadThread,
			String url, String info1, String info2,
			String info3) {
		this.downloadThread = spreadDownloadThread;
		this.url = url;
		this.info1 = info1;
		this.info2 = info2;
		this.info3 = info3;
	}

	@Override
	public void run() {
		// Progress is dismissed before the downloaded file is compressed and shared.
		this.downloadThread.owner.dismissProgress();
		this.downloadThread.owner.compressAndShareWeibo(
				this.url, this.info1, this.info2, this.info3);
	}
}
