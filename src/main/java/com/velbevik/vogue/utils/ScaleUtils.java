/*
 * Maps sizes from a design layout (720x1280 at 320 dpi by default) onto the real screen by ratio.
 * initScale reads the display size and density and stores them, along with the design values,
 * through setScreenAndDesign. Every scale method reads these static fields, so until one of those
 * two runs, results are based on the defaults. The width and height methods scale one axis; the
 * WithDensity versions also multiply by design density over screen density. scaleFit, getScale and
 * scaleFill each choose an axis by comparing aspect ratios.
 */
package com.velbevik.vogue.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScaleUtils {
	public static int screenWidth = 720;
	public static int screenHeight = 1280;
	public static int screenDensity = 320;

	public static void initScale(Activity activity, int designWidth, int designHeight, int designDensity) {

		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		// These locals shadow the static fields; the statics change only through the
		// setScreenAndDesign call below.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		ScaleUtils.setScreenAndDesign(screenWidth, screenHeight, metrics.densityDpi, designWidth, designHeight, designDensity);
	}

	public static int designWidth = 720;
	public static int designHeight = 1280;
	public static int designDensity = 320;

	public static void setScreenAndDesign(int newScreenWidth, int newScreenHeight, int newScreenDensity, int newDesignWidth, int newDesignHeight, int newDesignDensity) {

		screenWidth = newScreenWidth;
		screenHeight = newScreenHeight;
		screenDensity = newScreenDensity;
		designWidth = newDesignWidth;
		designHeight = newDesignHeight;
		designDensity = newDesignDensity;
	}

	public static float getXScale() {
		// The 1.0f forces float division; for example, 1080 / 720 gives 1.5.
		return 1.0f * screenWidth / designWidth;
	}

	public static int scaleWidth(int orig) {
		// Integer math multiplies before it divides to keep precision; for example, 1080 * 100 /
		// 720 = 150.
		return screenWidth * orig / designWidth;
	}

	public static int scaleWidthWithDensity(int orig) {
		// For example, a 1080-px screen at 480 dpi with a 720-px, 320-dpi design gives 1080 * 100
		// * 320 / 720 / 480 = 100, so the density ratio cancels the width ratio.
		return screenWidth * orig * designDensity / designWidth / screenDensity;
	}

	public static float getYScale() {
		return 1.0f * screenHeight / designHeight;
	}

	public static int scaleHeight(int orig) {
		return screenHeight * orig / designHeight;
	}

	public static int scaleHeightWithDensity(int orig) {
		return screenHeight * orig * designDensity / designHeight / screenDensity;
	}

	public static int scaleFit(int orig) {
		// Compares the aspect ratios by cross-multiplying instead of dividing: w*dh >= h*dw means
		// w/dw >= h/dh. A portrait screen uses width when its width scale is at least its height
		// scale; a landscape screen uses width when its width scale is at most its height scale; a
		// square screen always uses height.
		if ((screenWidth * designHeight >= screenHeight * designWidth && screenWidth < screenHeight)
				|| (screenWidth * designHeight <= screenHeight * designWidth && screenWidth > screenHeight)) {
			return scaleWidth(orig);
		} else {
			return scaleHeight(orig);
		}
	}

	public static float getScale() {
		// Uses the same condition as scaleFit but returns the factor instead of a scaled value;
		// change the two together.
		if ((screenWidth * designHeight >= screenHeight * designWidth && screenWidth < screenHeight)
				|| (screenWidth * designHeight <= screenHeight * designWidth && screenWidth > screenHeight)) {
			return getXScale();
		} else {
			return getYScale();
		}
	}

	public static int scaleFill(int orig) {
		// Picks the larger of the two axis scales. For example, 1080x2400 against 720x1280 gives
		// 1382400 < 1728000, so height is used, at 1.875.
		if (screenWidth * designHeight < screenHeight * designWidth) {
			return scaleHeight(orig);
		} else {
			return scaleWidth(orig);
		}
	}
}
