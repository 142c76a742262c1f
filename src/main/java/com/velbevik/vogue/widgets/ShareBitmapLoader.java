/*
 * Background thread that downloads an image from a URL, compresses it through the share view and
 * stores it as the share bitmap.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

class ShareBitmapLoader extends Thread {
	final ShareView owner;
	private final String url;

	ShareBitmapLoader(ShareView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;

		try {
			URL bitmapUrl = new URL(this.url);
			InputStream input = bitmapUrl.openStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// On any failure the bitmap stays null and the old share bitmap and placeholder flag are
		// left as they were; on success the old bitmap is recycled before it is replaced.
		if (bitmap != null) {
			bitmap = this.owner.compressBitmap(bitmap);
			if ((this.owner.shareBitmap != null)
					&& (!this.owner.shareBitmap.isRecycled()))
				this.owner.shareBitmap.recycle();

			this.owner.shareBitmap = bitmap;
			this.owner.usePlaceholder = false;
		}
	}
}
