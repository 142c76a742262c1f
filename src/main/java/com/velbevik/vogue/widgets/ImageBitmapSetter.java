/*
 * Runnable that, when run, sets the bitmap given at construction on the image view given at
 * construction, for the image loader that creates it.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageBitmapSetter implements Runnable {
	final StylerShopImageLoader owner;
	private final ImageView imageView;
	private final Bitmap bitmap;

	ImageBitmapSetter(StylerShopImageLoader owner, ImageView imageView, Bitmap bitmap) {
		this.owner = owner;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		this.imageView.setImageBitmap(this.bitmap);
	}
}
