/*
 * UI-thread step that puts the bitmap stored in the activity's headBitmap by AvatarDownloadThread
 * into the userIcon view.
 */
package com.velbevik.vogue.account;

/**
 * 头像设置到页面
 * 
 */
class AvatarSetRunnable implements Runnable {

	final AvatarDownloadThread downloadTask;

	AvatarSetRunnable(AvatarDownloadThread downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void run() {
		downloadTask.activity.userIcon
				.setImageBitmap(downloadTask.activity.headBitmap);
	}
}
