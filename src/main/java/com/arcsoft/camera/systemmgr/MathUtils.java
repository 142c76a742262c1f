package com.arcsoft.camera.systemmgr;

import android.graphics.Rect;

import com.arcsoft.camera.engine.def.MSize;

public class MathUtils {
	/**
	 * The size closest to width x height: among the sizes whose aspect ratio is within
	 * tolerancePercent of it the one nearest in area, else the one nearest in ratio.
	 */
	public static MSize getOptimalSize(MSize[] sizes, int width, int height, int tolerancePercent) {
		double ratio = (double) width / height;
		MSize best = null;
		double bestRatioDiff = Double.MAX_VALUE;
		long bestAreaDiff = Long.MAX_VALUE;
		for (MSize size : sizes) {
			double ratioDiff = Math.abs((double) size.width / size.height - ratio) / ratio;
			if (ratioDiff * 100 <= tolerancePercent) {
				ratioDiff = 0;
			}
			long areaDiff = Math.abs((long) size.width * size.height - (long) width * height);
			if (ratioDiff < bestRatioDiff || (ratioDiff == bestRatioDiff && areaDiff < bestAreaDiff)) {
				best = size;
				bestRatioDiff = ratioDiff;
				bestAreaDiff = areaDiff;
			}
		}
		return best;
	}

	public static boolean isPointInRect(Rect rect, int x, int y) {
		return rect != null && rect.contains(x, y);
	}
}
