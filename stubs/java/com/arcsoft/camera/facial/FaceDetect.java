// Stand-in for the ArcSoft face-detection engine (the native FD_* calls). It takes the part of an
// NV21 frame whose brightness stands out from the frame's corner as one face; the stand-in
// camera's frames are one plain colour, so none is found in them.
package com.arcsoft.camera.facial;

import android.graphics.Rect;

import com.arcsoft.camera.engine.def.MFaceResult;

public class FaceDetect {
	private static final int LUMA_STEP = 32;
	private static int nextHandle = 1;

	public static synchronized int FD_Create() {
		return nextHandle++;
	}

	public static void FD_Destroy(int handle) {
	}

	public static MFaceResult FD_Process(int handle, byte[] data, int width, int height) {
		int background = data[0] & 0xFF;
		Rect face = null;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (Math.abs((data[y * width + x] & 0xFF) - background) > LUMA_STEP) {
					if (face == null) {
						face = new Rect(x, y, x + 1, y + 1);
					} else {
						face.union(x, y);
					}
				}
			}
		}
		MFaceResult result = new MFaceResult();
		result.faceRects = face == null ? new Rect[0] : new Rect[] { face };
		result.faceCount = result.faceRects.length;
		return result;
	}
}
