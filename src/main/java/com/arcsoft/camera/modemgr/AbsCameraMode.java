package com.arcsoft.camera.modemgr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.arcsoft.camera.capturemgr.CaptureCallback;
import com.arcsoft.camera.capturemgr.CaptureController;
import com.arcsoft.camera.configmgr.ConfigMgr;
import com.arcsoft.camera.engine.CameraEngine;
import com.arcsoft.camera.engine.MParameters;
import com.arcsoft.camera.engine.def.MSize;
import com.arcsoft.camera.facemgr.FaceController;
import com.arcsoft.camera.focusmgr.FocusController;
import com.arcsoft.camera.systemmgr.BitmapUtils;
import com.arcsoft.camera.systemmgr.IBase;
import com.arcsoft.camera.systemmgr.ImageSaver;
import com.arcsoft.camera.systemmgr.MathUtils;
import com.arcsoft.camera.systemmgr.MediaManager;
import com.arcsoft.camera.systemmgr.SoundPlayer;
import com.arcsoft.camera.systemmgr.ToastMgr;
import com.arcsoft.camera.systemmgr.UiCmdListener;
import com.arcsoft.camera.timermgr.TimerController;
import com.arcsoft.camera.timermgr.TimerUI;
import com.arcsoft.camera.ui.GuidePage;
import com.arcsoft.camera.ui.PreviewBottomBar;

/**
 * A capture mode: a clear view over the preview that sets the preview up, takes the bottom bar's
 * commands and the taps on the preview, and takes the picture when the capture controller says.
 * The picture goes upright to the activity (a CameraManager.ImgCallback).
 */
public abstract class AbsCameraMode extends View
		implements IBase, UiCmdListener, CaptureCallback, CameraEngine.PictureCallback {

	/** What the camera manager hands each mode. */
	public static class ModeBaseInfo {
		public Context context;
		public CameraEngine cameraEngine;
		public IBase callback;
		public CameraManager parent;
		public ConfigMgr configMgr;
		public MediaManager mediaManager;
		public int flag;
		public int mode;
		public SoundPlayer soundPlayer;
		public ToastMgr toastMgr;
		public ImageSaver imageSaver;
		public Handler handler;
		public CaptureController captureController;
		public TimerUI timerUI;
		public FocusController focusController;
		public FaceController faceController;
		public boolean needAutoSave;
		public int frontCaptureFix;
		public int backCaptureFix;
	}

	protected ModeBaseInfo info = null;
	private PreviewBottomBar bottomBar = null;

	public AbsCameraMode(Context context) {
		super(context);
	}

	/** The camera manager calls this once before the info is built, with null, and then with it. */
	public void init(ModeBaseInfo info) {
		if (info == null) {
			return;
		}
		this.info = info;
		bottomBar = (PreviewBottomBar) info.parent.findViewById(CameraManager.BOTTOM_BAR_ID);
		bottomBar.setListener(this);
		bottomBar.setFlashVisible(info.configMgr.getSupported(16781321) != null);
		info.captureController.setCallback(this);
		// A mode made while the camera runs (a switch of mode or camera) sets the preview up at
		// once; the first one does in onResume.
		if (info.parent.isCameraOpened()) {
			setupPreview();
		}
	}

	public void destroy() {
		if (info != null) {
			bottomBar.setListener(null);
			info.captureController.sendCommand(CaptureController.CMD_CANCEL, null);
			info.faceController.enableFaceDetection(false);
		}
	}

	public void onResume(boolean hasSurface) {
		if (hasSurface) {
			onPreviewSurfaceChanged();
		}
	}

	public void onPreviewSurfaceChanged() {
		setupPreview();
		info.cameraEngine.startPreview();
	}

	public void onPause() {
		info.captureController.sendCommand(CaptureController.CMD_CANCEL, null);
		info.faceController.enableFaceDetection(false);
	}

	/** Fits the preview to the picture's shape, follows faces on it and shows the guide once. */
	private void setupPreview() {
		MSize picture = getPictureSize();
		info.callback.sendMessage(117571652,
				MathUtils.getOptimalSize(info.configMgr.getSizes(16781313), picture.width, picture.height, 1));
		info.faceController.enableFaceDetection(true);
		getGuidePage().showGuide();
	}

	private MSize getPictureSize() {
		Object size = info.configMgr.getConfig(16781314).value;
		return size instanceof MSize ? (MSize) size : info.configMgr.getSizes(16781314)[0];
	}

	private GuidePage getGuidePage() {
		return (GuidePage) info.parent.findViewById(CameraManager.GUIDE_PAGE_ID);
	}

	/** The bottom bar's commands go to the camera manager like its other messages. */
	@Override
	public void onUiCommand(int cmd, Object data) {
		info.callback.sendMessage(cmd, data);
	}

	@Override
	public int sendCommand(int cmd, Object data) {
		switch (cmd) {
			case 117571591: // cancel (PreviewStartTask): a running self-timer stops, else the camera closes
				if (info.captureController.sendCommand(CaptureController.CMD_KEY_UP,
						Integer.valueOf(KeyEvent.KEYCODE_BACK)) == 0) {
					((Activity) info.context).finish();
				}
				return 1;
			case 117571663: // PreviewStopTask
				info.faceController.enableFaceDetection(false);
				info.cameraEngine.stopPreview();
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public int sendMessage(int msg, Object data) {
		switch (msg) {
			case 117571659: // a control is used: the guide and the hint go
				getGuidePage().hideGuide();
				info.toastMgr.cancel();
				return 1;
			case 117571588: // shutter released
				return info.captureController.sendCommand(CaptureController.CMD_CAPTURE, null);
			case TimerController.MSG_TIMER_COUNT:
				int seconds = ((Integer) data).intValue();
				info.timerUI.showCount(seconds);
				if (seconds > 0) {
					info.soundPlayer.play(CameraManager.SOUND_TIMER);
				}
				return 1;
			case TimerController.MSG_TIMER_ELAPSED:
				info.timerUI.showCount(0);
				return info.captureController.sendMessage(msg, data);
			default:
				return 0;
		}
	}

	/** The back key stops a running self-timer. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return info != null
				&& info.captureController.sendCommand(CaptureController.CMD_KEY_UP, Integer.valueOf(keyCode)) == 1;
	}

	/** A tap on the preview takes a picture while touch capture is on, else focuses there. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (info == null || event.getY() >= bottomBar.getTop()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (((Integer) info.configMgr.getConfig(16781351).value).intValue() == 2) {
				info.captureController.sendCommand(CaptureController.CMD_CAPTURE, null);
			} else {
				info.captureController.sendCommand(CaptureController.CMD_FOCUS,
						new Point((int) event.getX(), (int) event.getY()));
			}
		}
		return true;
	}

	@Override
	public boolean startCapture() {
		MParameters parameters = info.cameraEngine.getMParameters();
		parameters.setPictureSize(getPictureSize());
		parameters.setFlashMode(((Integer) info.configMgr.getConfig(16781321).value).intValue());
		info.cameraEngine.setMParameters(parameters);
		info.cameraEngine.takePicture(this);
		// the preview stops while the picture is taken
		info.callback.sendMessage(117571663, null);
		return true;
	}

	/** Single pictures only. */
	@Override
	public boolean startBurstCapture() {
		return false;
	}

	/** A picture under way is not called back. */
	@Override
	public boolean cancelCapture() {
		return false;
	}

	@Override
	public boolean stopCapture() {
		return false;
	}

	@Override
	public void onPictureTaken(byte[] jpeg) {
		info.captureController.sendMessage(CaptureController.MSG_CAPTURE_DONE, Boolean.TRUE);
		int cameraId = ((Integer) info.configMgr.getConfig(16777224).value).intValue();
		int rotation = (info.cameraEngine.getCameraInfo(cameraId).orientation
				+ (info.configMgr.isBackCamera() ? info.backCaptureFix : info.frontCaptureFix)) % 360;
		if (info.needAutoSave) {
			info.imageSaver.save(jpeg, rotation);
		}
		Bitmap picture = BitmapUtils.rotate(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), rotation);
		((CameraManager.ImgCallback) info.context).onImageCaptured(picture);
	}
}
