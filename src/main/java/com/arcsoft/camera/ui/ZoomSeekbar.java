package com.arcsoft.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.arcsoft.camera.configmgr.ConfigMgr;

/**
 * Shows the zoom of a setting (its value: the index into its supported ratios) as a bar with a
 * thumb.
 */
public class ZoomSeekbar extends View {
	/** When the bar hides after a change. */
	public enum HIDE_TIME {
		HIDE_AT_ONCE
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ConfigMgr configMgr = null;
	private int configId = 0;

	public ZoomSeekbar(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
	}

	public void bind(ConfigMgr configMgr, int configId) {
		this.configMgr = configMgr;
		this.configId = configId;
		invalidate();
	}

	public void setHideTime(HIDE_TIME hideTime) {
		if (hideTime == HIDE_TIME.HIDE_AT_ONCE) {
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] ratios = configMgr == null ? null : (int[]) configMgr.getSupported(configId);
		if (ratios == null || ratios.length < 2) {
			return;
		}
		float radius = getHeight() / 2.f;
		float x = radius + (getWidth() - 2 * radius) * ((Integer) configMgr.getConfig(configId).value) / (ratios.length - 1);
		canvas.drawRect(radius, radius - 2, getWidth() - radius, radius + 2, paint);
		canvas.drawCircle(x, radius, radius, paint);
	}
}
