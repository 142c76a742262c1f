/*
 * UI-thread step of PhotoLoadThread that shows a loaded bitmap in its image view and marks that
 * view's slot as loaded in photoLoadingStates.
 */
package com.velbevik.vogue.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 预览图片加载完成后设置ImageView
 * 
 */
class ImageSetRunnable implements Runnable {

	private final Bitmap bitmap;
	private final ImageView imageView;
	final PhotoLoadThread downloadTask;

	ImageSetRunnable(PhotoLoadThread downloadThread, ImageView imageView,
			Bitmap bitmap) {
		this.downloadTask = downloadThread;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The view's tag must hold an Integer key, or the cast throws.
		downloadTask.activity.photoLoadingStates.put(
				(Integer) imageView.getTag(), true);
		imageView.setImageBitmap(bitmap);
	}
}
