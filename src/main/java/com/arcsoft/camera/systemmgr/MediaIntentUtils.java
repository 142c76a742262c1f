/*
 * Helpers for a camera activity that another app starts through an intent: they read the caller's
 * intent to pick a capture mode and find MediaStore.EXTRA_OUTPUT, then hand a result back. A
 * captured JPEG can be written straight to the output URI, returned as an inline bitmap, or first
 * sent through a crop activity by saveAndStartCrop, while returnUri reports a URI instead.
 * getOutputUri and the result-returning methods cast their Context to Activity, so callers must
 * pass the running activity, and those methods end by calling setResult and finish on it.
 */
package com.arcsoft.camera.systemmgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaIntentUtils {
	private static final String TAG = "MediaIntentUtils";

	public static final int INTENT_MODE_CODE = 2;
	// Request code sent to the Crop Activity
	public static final int CROP_REQUEST_CODE = 1;

	// The temp file name for crop
	public static final String CROP_TEMP_FILE = "crop-temp";

	// Maps the intent that started the activity to a capture mode code, 0 if
	// none applies.
	public static int getCaptureMode(Activity activity) {
		int modeCode = 0;
		if (activity != null) {
			Intent intent = activity.getIntent();
			if (intent != null) {
				// The chat extra is checked before the action, so it takes precedence; e.g. an
				// ACTION_IMAGE_CAPTURE intent that also carries extra_is_from_chat=true yields
				// 20994, not 4098.
				if (intent.getBooleanExtra("extra_is_from_chat", false)) {
					modeCode = 20994;
				} else {
					String action = intent.getAction();
					if (action != null) {
						if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
							modeCode = 4098;
							LogUtils
									.log(
											4,
											"MediaIntentUtilsACTION_IMAGE_CAPTURE enter!");
						} else if (MediaStore.ACTION_VIDEO_CAPTURE
								.equals(action)) {
							modeCode = 8193;
							LogUtils
									.log(
											4,
											"MediaIntentUtilsonCreate : ACTION_VIDEO_CAPTURE enter!");
						} else if (MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA
								.equals(action)) {
							// The still-image and video camera actions are only logged and leave
							// modeCode at 0, the same result as a missing or unknown action.
							LogUtils
									.log(
											4,
											"MediaIntentUtilsINTENT_ACTION_STILL_IMAGE_CAMERA enter!");
						} else if (MediaStore.INTENT_ACTION_VIDEO_CAMERA
								.equals(action)) {
							LogUtils
									.log(
											4,
											"MediaIntentUtilsINTENT_ACTION_VIDEO_CAMERA enter!");
						}
					}
				}
			}
		}
		return modeCode;
	}

	/**
	 * Reads MediaStore.EXTRA_OUTPUT from the launching intent, giving null when the intent has no
	 * extras or no such entry; a non-Activity context makes the cast throw ClassCastException.
	 */
	public static final Uri getOutputUri(Context context) {
		Activity activity = (Activity) context;
		Intent intent = activity.getIntent();
		Uri outputUri = null;
		Bundle myExtras = intent.getExtras();
		if (myExtras != null) {
			outputUri = (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
		}
		return outputUri;
	}

	/**
	 * Stores the JPEG in the app-private file crop-temp and starts the crop action on it with
	 * CROP_REQUEST_CODE, so the crop result arrives in the activity's onActivityResult. If the
	 * file cannot be written, the activity finishes with RESULT_CANCELED and no crop starts.
	 */
	public static final void saveAndStartCrop(Context context, byte[] jpegData) {
		Activity activity = (Activity) context;
		FileOutputStream out = null;
		Intent intent = activity.getIntent();
		Bundle myExtras = intent.getExtras();
		Uri outputUri = myExtras != null ? (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT) : null;
		String cropValue = myExtras != null ? myExtras.getString("crop") : null;

		Uri tempUri = null;
		try {
			File path = context.getFileStreamPath(CROP_TEMP_FILE);
			// Any earlier temp file is deleted before writing; mode 0 is Context.MODE_PRIVATE.
			path.delete();
			out = context.openFileOutput(CROP_TEMP_FILE, 0);
			out.write(jpegData);
			// Closed here on success; the finally block closes it again, which closeQuietly
			// tolerates.
			out.close();
			tempUri = Uri.fromFile(path);

		} catch (FileNotFoundException e) {
			// FileNotFoundException has to be caught before its superclass IOException; both paths
			// cancel and finish the activity.
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return;
		} catch (IOException e) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return;
		} finally {
			closeQuietly(out);
		}

		Bundle newExtras = new Bundle();
		// A crop extra of "circle" from the caller asks the crop activity for a circular crop.
		if ("circle".equals(cropValue)) {
			newExtras.putString("circleCrop", "true");
		}
		// The caller's output URI is forwarded so the crop writes there; without one the crop is
		// asked to return its data in the result intent.
		if (outputUri != null) {
			newExtras.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
		} else {
			newExtras.putBoolean("return-data", true);
		}
		Intent cropIntent = new Intent("com.android.camera.action.CROP");

		cropIntent.setData(tempUri);
		cropIntent.putExtras(newExtras);
		activity.startActivityForResult(cropIntent, CROP_REQUEST_CODE);

	}

	// Returns the raw JPEG data from the camera.
	public static final void returnImageBytes(Context context,
			byte[] jpegData) {
		Uri outputUri = getOutputUri(context);
		Activity activity = (Activity) context;

		// With an output URI the bytes are written unchanged through the ContentResolver, and only
		// a successful write reports RESULT_OK.
		if (outputUri != null) {
			OutputStream outputStream = null;
			try {
				outputStream = context.getContentResolver().openOutputStream(
						outputUri);
				outputStream.write(jpegData);
				outputStream.close();

				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} catch (IOException ex) {
				// On a write failure the caller gets RESULT_CANCELED.
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			} finally {
				closeQuietly(outputStream);
			}
		} else {
			// Without an output URI the JPEG is decoded (passing 51200 to BitmapUtils.decodeJpeg),
			// turned upright by its EXIF rotation and returned as the data extra of an inline-data
			// intent.
			int orientation = BitmapUtils.getExifRotation(jpegData);
			Bitmap bitmap = BitmapUtils.decodeJpeg(jpegData, 51200);
			bitmap = BitmapUtils.rotate(bitmap, orientation);
			activity.setResult(Activity.RESULT_OK, new Intent("inline-data")
					.putExtra("data", bitmap));
			activity.finish();
		}
	}

	/**
	 * Finishes with RESULT_OK and a data URI, preferring the caller's EXTRA_OUTPUT; tempUri is
	 * used only when the caller gave none.
	 */
	public static final void returnUri(Context context, Uri tempUri) {
		Uri outputUri = getOutputUri(context);
		Activity activity = (Activity) context;
		Intent intent = new Intent();

		if (outputUri != null) {
			intent.setData(outputUri);
		} else {
			intent.setData(tempUri);
		}

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Builds an ACTION_SEND intent carrying uri as EXTRA_STREAM, with a wildcard video or image
	 * MIME type chosen by isVideo.
	 */
	public static final Intent createShareIntent(Context context, Uri uri,
			boolean isVideo, int rotation) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.putExtra(Intent.EXTRA_STREAM, uri);
		if (isVideo) {
			intent.setType("video/*");
		} else {
			intent.setType("image/*");
		}

		return intent;
	}

	/**
	 * Catches every Throwable so closing never propagates an error, and ignores null, which lets
	 * finally blocks call it whether or not the stream was opened.
	 */
	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable t) {
			// do nothing
		}
	}
}
