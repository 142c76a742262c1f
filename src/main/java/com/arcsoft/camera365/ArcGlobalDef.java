package com.arcsoft.camera365;

/**
 * Values the camera module shares between its parts.
 */
public class ArcGlobalDef {
	/** Delay in ms before the focus state returns to idle after a capture. */
	public static int FOCUS_CANCEL_DELAY = 1000;

	/** True while the guide page has not been shown yet; the guide clears it when it shows. */
	public static boolean guidePending = true;

	/** Preference set once the user has dismissed the guide page. */
	public static final String PREF_GUIDE_SHOWN = "guide_shown";
}
