/*
 * Applies a bitmap to an image view when run; the owning loader thread is kept in a field but not
 * read here.
 */
package com.velbevik.vogue.orders;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapSetRunnable implements Runnable {

    final EvaluationImageLoadThread owner;
    private final ImageView imageView;
    private final Bitmap bitmap;

	BitmapSetRunnable(EvaluationImageLoadThread owner, ImageView imageView, Bitmap bitmap) {
		this.owner = owner;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Android views may only be changed on the UI thread, so this should be posted there.
		imageView.setImageBitmap(bitmap);
	}
}
