package com.arcsoft.camera.systemmgr;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.arcsoft.camera.ui.UIGlobalDef;

/**
 * Shows the camera's hints one at a time, at a position given as fractions of the screen.
 */
public class ToastMgr {
	private float xFraction = 0.f;
	private float yFraction = 0.f;
	private Toast toast = null;

	public void setPosition(float x, float y) {
		xFraction = x;
		yFraction = y;
	}

	/**
	 * duration: 0 short, 1 long; replace: the hint on screen is taken away first.
	 */
	public void show(Context context, int resId, int duration, boolean replace) {
		if (replace) {
			cancel();
		}
		toast = Toast.makeText(context, resId, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) (xFraction * UIGlobalDef.Screen.width),
				(int) (yFraction * UIGlobalDef.Screen.height));
		toast.show();
	}

	public void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
