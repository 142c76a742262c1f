/*
 * Handles the result of loading one preview page's image. On success it caches the bitmap by page
 * position, hands it to the face view and hides the placeholder and loading views. On error it
 * shows the placeholder and hides the loading view.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class FaceImageLoadListener extends ImageCacheListener {
	final ViewPagePreView owner;
	private final FaceView faceView;
	private final int position;
	private final ImageView imageView;

	FaceImageLoadListener(ViewPagePreView owner, FaceView faceView, int position,
			ImageView imageView) {
		this.owner = owner;
		this.faceView = faceView;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void onComplete(ImageInfo info, Bitmap bitmap) {
		// The tag check drops results for a URL that the face view no longer shows.
		if ((this.faceView != null) && (this.faceView.getTag() != null)
				&& (((String) this.faceView.getTag()).equals(info.getImageUrl()))) {
			// The first bitmap stored for a position is kept; later loads do not replace it.
			if (this.owner.bitmapCache.get(this.position) == null)
				this.owner.bitmapCache.put(this.position, bitmap);
			this.faceView.setFaceBitmap(bitmap);
			this.imageView.setVisibility(View.GONE);
			this.owner.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Throwable e, ImageInfo info) {
		if ((this.faceView != null) && (this.faceView.getTag() != null)
				&& (((String) this.faceView.getTag()).equals(info.getImageUrl()))) {
			this.imageView.setVisibility(View.VISIBLE);
			this.owner.loadingView.setVisibility(View.GONE);
		}
	}
}
