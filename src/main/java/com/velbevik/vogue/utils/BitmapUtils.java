package com.velbevik.vogue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	/**
	 * Decodes the image file so that it fits in maxWidth x maxHeight: sampled down by powers of
	 * two while decoding, then scaled the rest of the way. Null when the file cannot be decoded.
	 */
	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		float scale = Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight);
		int sampleSize = 1;
		while (scale * sampleSize * 2 <= 1f) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
			Bitmap scaled = scaleBitmap(bitmap, maxWidth, maxHeight);
			bitmap.recycle();
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * A new bitmap, the source scaled to fit in width x height with its aspect ratio kept. The
	 * source is left as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		Bitmap scaled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	/**
	 * The bitmap compressed in format at quality; recycle frees the bitmap afterwards.
	 */
	public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, quality, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
