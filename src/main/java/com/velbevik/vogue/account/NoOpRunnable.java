/*
 * Runnable that does nothing when run; it only holds the image file activity.
 */
package com.velbevik.vogue.account;

/**
 * 空操作的Runnable
 * 
 */
class NoOpRunnable implements Runnable {
	final ImageFileActivity activity;

	NoOpRunnable(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
