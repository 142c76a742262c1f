package com.arcsoft.camera.systemmgr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * JPEG helpers for returned pictures.
 */
public class BitmapUtils {
	/** The rotation in degrees that the JPEG's EXIF orientation asks for, 0 without one. */
	public static int getExifRotation(byte[] jpeg) {
		try {
			switch (new ExifInterface(new ByteArrayInputStream(jpeg)).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** Decodes the JPEG, halving it until it has no more than maxPixels pixels. */
	public static Bitmap decodeJpeg(byte[] jpeg, int maxPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		int sampleSize = 1;
		while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
	}

	/** The bitmap turned clockwise by the given degrees. */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
