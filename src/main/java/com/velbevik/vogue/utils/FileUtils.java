/*
 * Writes bitmaps to disk; failures are only logged, so callers are not told whether the file was
 * written.
 */
package com.velbevik.vogue.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();

	/**
	 * Writes the bitmap to path as a full-quality JPEG, creating the folders above it.
	 */
	public static void saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			LogUtils.error(TAG, e.getMessage());
		} finally {
			if (out != null) {
				try {
					// Closed in finally so the file handle is freed whether or not the compress
					// step succeeded.
					out.close();
				} catch (IOException e) {
					LogUtils.error(TAG, e.getMessage());
				}
			}
		}
	}
}
