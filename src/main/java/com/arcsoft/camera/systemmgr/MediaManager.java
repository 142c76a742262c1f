package com.arcsoft.camera.systemmgr;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera keeps photos: the camera folder of the shared storage, while it is mounted.
 */
public class MediaManager {
	private static MediaManager instance = null;

	private final Context context;
	private File storageDir = null;

	private MediaManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized MediaManager getInstance(Context context) {
		if (instance == null) {
			instance = new MediaManager(context);
		}
		return instance;
	}

	/** Looks again whether the storage is mounted; called at start and when that changes. */
	public synchronized void updateStorage() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		} else {
			storageDir = null;
		}
	}

	/** The photo folder, or null while there is no storage. */
	public synchronized File getStorageDir() {
		return storageDir;
	}

	/** Lets the gallery know of a new photo. */
	public void scanFile(File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, new String[] { "image/jpeg" }, null);
	}

	/** Ends this manager; the next getInstance makes a new one. */
	public void release() {
		synchronized (MediaManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
