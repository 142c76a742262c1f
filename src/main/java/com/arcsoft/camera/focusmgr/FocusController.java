package com.arcsoft.camera.focusmgr;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arcsoft.camera.capturemgr.CaptureController;
import com.arcsoft.camera.configmgr.ConfigMgr;
import com.arcsoft.camera.engine.CameraEngine;
import com.arcsoft.camera.facemgr.FaceController;
import com.arcsoft.camera.systemmgr.IBase;
import com.arcsoft.camera.systemmgr.ScaleUtils;
import com.arcsoft.camera.ui.PreviewLayout;
import com.arcsoft.camera365.R;

/**
 * Auto focus, where the camera has it (focus mode 0 in 16781317), with a focus box on the
 * preview. Each change of state goes to the callback as CaptureController.MSG_FOCUS_STATE.
 */
public class FocusController implements CameraEngine.AutoFocusCallback {
	public static final int STATE_IDLE = 0;
	public static final int STATE_FOCUSING = 2;
	/** Focus finished, sharp or not. */
	public static final int STATE_DONE = 4;

	private final ConfigMgr configMgr;
	private final CameraEngine cameraEngine;
	private final PreviewLayout previewLayout;
	private final ImageView focusView;
	private final int boxSize;
	private FaceController faceController = null;
	private IBase callback = null;
	private int state = STATE_IDLE;

	public FocusController(Context context, ConfigMgr configMgr, CameraEngine engine, PreviewLayout previewLayout) {
		this.configMgr = configMgr;
		this.cameraEngine = engine;
		this.previewLayout = previewLayout;
		boxSize = ScaleUtils.scaleSize(160);
		focusView = new ImageView(context);
		focusView.setVisibility(View.INVISIBLE);
		previewLayout.addView(focusView, new RelativeLayout.LayoutParams(boxSize, boxSize));
	}

	public void setFaceController(FaceController faceController) {
		this.faceController = faceController;
	}

	public void setCallback(IBase callback) {
		this.callback = callback;
	}

	/** Another camera was opened: its focus starts from idle. */
	public void reset() {
		hideFocusView();
		setState(STATE_IDLE);
	}

	/** Focuses at a touched point, on the face there if one was found; true while focusing. */
	public boolean startFocus(int x, int y) {
		Rect face = faceController != null ? faceController.getFaceRect(x, y) : null;
		if (face != null) {
			x = face.centerX();
			y = face.centerY();
		}
		return focus(x, y);
	}

	/** Focuses on the middle of the preview before a capture; true while focusing. */
	public boolean requestFocus() {
		return state == STATE_FOCUSING || focus(previewLayout.getWidth() / 2, previewLayout.getHeight() / 2);
	}

	/** Calls off a focus under way (true if one was); hide also takes the box away. */
	public boolean resetFocus(boolean hide) {
		boolean wasFocusing = state == STATE_FOCUSING;
		if (wasFocusing) {
			setState(STATE_IDLE);
		}
		if (hide) {
			hideFocusView();
		}
		return wasFocusing;
	}

	public void hideFocusView() {
		focusView.setVisibility(View.INVISIBLE);
	}

	/** A finished focus returns to idle after the delay in ms. */
	public void resetFocusState(int delay) {
		focusView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == STATE_DONE) {
					setState(STATE_IDLE);
				}
			}
		}, delay);
	}

	@Override
	public void onAutoFocus(boolean success) {
		if (state == STATE_FOCUSING) {
			focusView.setImageResource(success ? R.drawable.e_focus_success_box : R.drawable.e_focus_fail_box);
			setState(STATE_DONE);
		}
	}

	private boolean focus(int x, int y) {
		int[] modes = (int[]) configMgr.getSupported(16781317);
		boolean autoFocus = false;
		for (int i = 0; modes != null && i < modes.length; i++) {
			autoFocus |= modes[i] == 0;
		}
		if (!autoFocus) {
			return false;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
		lp.leftMargin = x - boxSize / 2;
		lp.topMargin = y - boxSize / 2;
		focusView.setLayoutParams(lp);
		focusView.setImageResource(R.drawable.e_focus_box);
		focusView.setVisibility(View.VISIBLE);
		setState(STATE_FOCUSING);
		cameraEngine.autoFocus(this);
		return true;
	}

	private void setState(int newState) {
		int previous = state;
		state = newState;
		if (previous != newState && callback != null) {
			callback.sendMessage(CaptureController.MSG_FOCUS_STATE, new int[] { previous, newState });
		}
	}
}
