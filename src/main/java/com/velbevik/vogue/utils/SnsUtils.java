/*
 * Turns Bitmaps into PNG byte arrays. toPngBytes compresses the given bitmap at full size.
 * compressThumbnail scales it with BitmapUtils.scaleBitmap to a 192-by-192 target and shrinks the
 * target until the PNG fits in 32 KB. Each compress path recycles the bitmap it compressed.
 * appendTimestamp appends the current time in milliseconds to a string.
 */
package com.velbevik.vogue.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class SnsUtils {

	private static final String TAG = SnsUtils.class.getSimpleName();

	private static final int THUMBNAIL_SIZE = 192;

	public static String appendTimestamp(String content) {
		if (content == null) {
			// A null content gives only the millisecond digits; otherwise the digits are appended
			// straight onto the text, with no separator.
			return String.valueOf(System.currentTimeMillis());
		}
		return content + System.currentTimeMillis();
	}

	public static byte[] compressThumbnail(Bitmap bitmap) {
		return compressScaled(bitmap, THUMBNAIL_SIZE);
	}

	public static byte[] toPngBytes(Bitmap bitmap) {
		byte[] png = null;
		if (bitmap != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				png = bytes.toByteArray();
			} catch (Exception e) {
				LogUtils.error(TAG, e.getMessage());
			} finally {
				// The caller's bitmap is recycled here even when compression fails, so the caller
				// must not draw it afterwards.
				bitmap.recycle();
				try {
					bytes.close();
				} catch (Exception e) {
					LogUtils.error(TAG, e.getMessage());
				}
			}
		}
		return png;
	}

	// retries at 3/4 of the size while the PNG exceeds 32 KB
	private static byte[] compressScaled(Bitmap bitmap, int size) {
		byte[] pngBytes = null;
		if (bitmap == null) {
			return pngBytes;
		}
		Bitmap thumbnail = BitmapUtils.scaleBitmap(bitmap, size, size);
		if (thumbnail != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				pngBytes = bytes.toByteArray();
			} catch (Exception e) {
				LogUtils.error(TAG, e.getMessage());
			} finally {
				// Only the scaled copy is recycled; each retry rescales from the original bitmap.
				thumbnail.recycle();
				try {
					bytes.close();
				} catch (Exception e) {
					LogUtils.error(TAG, e.getMessage());
				}
			}
			// Target sizes shrink 192, 144, 108, 81, 60, and so on, as (int) (0.75 * size)
			// truncates at each step.
			if (pngBytes != null && pngBytes.length > (32 * 1024)) {
				pngBytes = compressScaled(bitmap, (int) (0.75 * size));
			}
		}
		return pngBytes;
	}
}
