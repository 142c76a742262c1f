package com.arcsoft.camera365;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * What the app and the camera share: the frame the caller asks for (4:3 or square) and the
 * rotation fixes, in degrees, that the camera adds to preview and capture on this device.
 */
public class CameraStore {
	private static CameraStore instance = null;

	/** True for a 4:3 photo, false for a square one. */
	boolean scale43 = true;

	// No device here needs a rotation fix.
	private int frontPreviewFix = 0;
	private int frontCaptureFix = 0;
	private int backPreviewFix = 0;
	private int backCaptureFix = 0;

	public static synchronized CameraStore getInstance() {
		if (instance == null) {
			instance = new CameraStore();
		}
		return instance;
	}

	/**
	 * Called once by the application: reads what the camera keeps between runs (whether the
	 * guide page was already dismissed).
	 */
	public void init(Context context) {
		ArcGlobalDef.guidePending = !PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(ArcGlobalDef.PREF_GUIDE_SHOWN, false);
	}

	public void setScale43(boolean scale43) {
		this.scale43 = scale43;
	}

	public int getFrontPreviewFix() {
		return frontPreviewFix;
	}

	public int getFrontCaptureFix() {
		return frontCaptureFix;
	}

	public int getBackPreviewFix() {
		return backPreviewFix;
	}

	public int getBackCaptureFix() {
		return backCaptureFix;
	}
}
