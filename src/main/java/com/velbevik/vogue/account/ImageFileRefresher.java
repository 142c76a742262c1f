/*
 * Runnable that makes the image file activity refill its views from the current user info.
 */
package com.velbevik.vogue.account;

/**
 * 刷新页面中的用户信息
 * 
 */
class ImageFileRefresher implements Runnable {
	final ImageFileActivity activity;

	ImageFileRefresher(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fillUserInfo();
	}
}
