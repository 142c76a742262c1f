// Stand-in for the ArcSoft camera SDK's MParameters: the settings of a stand-in camera device.
// Flash, focus and zoom are lists of MParameterMaps codes (zoom: ratios in percent).
package com.arcsoft.camera.engine;

import com.arcsoft.camera.engine.def.MSize;

public class MParameters {
	private static final MSize[] PREVIEW_SIZES = { new MSize(1280, 720), new MSize(960, 720), new MSize(640, 480) };
	private static final MSize[] PICTURE_SIZES = { new MSize(2560, 1920), new MSize(1920, 1080),
			new MSize(1280, 960), new MSize(640, 480) };

	/** The back camera has a flash and auto focus; the front one has neither. */
	private final boolean back;
	private MSize previewSize = PREVIEW_SIZES[0];
	private MSize pictureSize = PICTURE_SIZES[0];
	private int flashMode = 1;

	MParameters(boolean back) {
		this.back = back;
	}

	public MSize[] getSupportedPreviewSizes() {
		return PREVIEW_SIZES.clone();
	}

	public MSize[] getSupportedPictureSizes() {
		return PICTURE_SIZES.clone();
	}

	/** Off, auto, on; none on the front camera. */
	public int[] getSupportedFlashModes() {
		return back ? new int[] { 1, 0, 2 } : null;
	}

	/** Auto focus on the back camera, fixed focus on the front one. */
	public int[] getSupportedFocusModes() {
		return back ? new int[] { 0 } : new int[] { 16 };
	}

	public int[] getZoomParams() {
		return new int[] { 100, 150, 200, 300, 400 };
	}

	public void setPreviewSize(MSize size) {
		previewSize = size;
	}

	public MSize getPreviewSize() {
		return previewSize;
	}

	public void setPictureSize(MSize size) {
		pictureSize = size;
	}

	public MSize getPictureSize() {
		return pictureSize;
	}

	/** The stand-in device has no lamp: the mode is kept and changes no picture. */
	public void setFlashMode(int mode) {
		flashMode = mode;
	}
}
