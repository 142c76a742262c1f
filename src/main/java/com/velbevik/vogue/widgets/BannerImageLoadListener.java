/*
 * Receives a finished banner image load and sets the bitmap on its image view only if the view's
 * tag still equals the loaded URL, so a view that now shows another URL is left alone.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class BannerImageLoadListener extends ImageCacheListener {
	final BannerView owner;
	private final ImageView imageView;

	BannerImageLoadListener(BannerView owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onComplete(ImageInfo info, Bitmap bitmap) {
		if ((this.imageView != null) && (this.imageView.getTag() != null)
				&& (((String) this.imageView.getTag()).equals(info.getImageUrl())))
			this.imageView.setImageBitmap(bitmap);
	}
}
