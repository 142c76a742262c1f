// Stand-in for the ArcSoft camera engine (CameraEngine of the camera SDK) and the camera device it
// drives: two plain cameras, back (id 0) and front (id 1). The preview is one solid colour, its
// frames go to the preview callbacks (face detection), and a picture is a solid-colour JPEG of the
// picture size the parameters ask for. Focus always succeeds; the device always opens.
package com.arcsoft.camera.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.arcsoft.camera.engine.def.FacialAdaptor;
import com.arcsoft.camera.engine.def.MAreaMatrix;
import com.arcsoft.camera.engine.def.MCameraInfo;
import com.arcsoft.camera.engine.def.MFaceResult;
import com.arcsoft.camera.engine.def.MSize;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class CameraEngine {

	public interface OnCameraOpenError {
		void onCameraOpenError();

		void onCameraOpenFailed();
	}

	public interface FaceDetectionCallback {
		void onFaceDetected(MFaceResult result);
	}

	public interface PreviewCallback {
		void onPreviewFrame(byte[] data, int width, int height, Camera camera);
	}

	public interface AutoFocusCallback {
		void onAutoFocus(boolean success);
	}

	public interface PictureCallback {
		void onPictureTaken(byte[] jpeg);
	}

	/** Colour of each camera's picture (back, front) and the luma of its preview frames. */
	private static final int[] COLOURS = { 0xFF6F8FA8, 0xFFA8876F };
	private static final int[] LUMAS = { 137, 139 };
	private static final long FRAME_INTERVAL_MS = 200;

	// Read by CameraPreviewCallback, which serves an android.hardware.Camera; the stand-in has none,
	// so it hands its frames to the callbacks itself.
	Camera cameraDevice = null;
	PreviewCallback primaryPreviewCallback = null;
	PreviewCallback secondaryPreviewCallback = null;
	byte[] lastPreviewBuffer = null;
	Camera lastPreviewCamera = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile int cameraId = -1;
	private int lastCameraId = 0;
	private MParameters parameters = null;
	private SurfaceHolder holder = null;
	private boolean previewing = false;
	private FaceDetectionCallback faceCallback = null;
	private FacialAdaptor facialAdaptor = null;

	public int getNumOfCameras() {
		return 2;
	}

	public void openCamera(int id) {
		parameters = new MParameters(id == 0);
		lastCameraId = id;
		cameraId = id;
	}

	public void closeCamera() {
		stopPreview();
		cameraId = -1;
	}

	public void release() {
		closeCamera();
		enableFaceDetection(false);
		faceCallback = null;
	}

	public void pause() {
		closeCamera();
	}

	public void resume(boolean reopen) {
		if (reopen) {
			openCamera(lastCameraId);
		}
	}

	public boolean isCameraReady() {
		return cameraId >= 0;
	}

	public MCameraInfo getCameraInfo(int id) {
		return id == 1 ? new MCameraInfo(1, 270) : new MCameraInfo(0, 90);
	}

	/** The plain preview looks the same at any orientation. */
	public void setDisplayOrientation(int degrees) {
	}

	public void setPreviewDisplay(SurfaceHolder holder) {
		this.holder = holder;
	}

	public void startPreview() {
		if (cameraId < 0 || previewing) {
			return;
		}
		previewing = true;
		if (holder != null) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(COLOURS[cameraId]);
				holder.unlockCanvasAndPost(canvas);
			}
		}
		handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
	}

	public void stopPreview() {
		previewing = false;
		handler.removeCallbacks(frameTask);
	}

	public MParameters getMParameters() {
		return parameters;
	}

	public void setMParameters(MParameters parameters) {
		this.parameters = parameters;
	}

	public Bitmap getPreviewBitmap(int degrees) {
		MSize size = parameters.getPreviewSize();
		boolean turned = degrees % 180 != 0;
		Bitmap bitmap = Bitmap.createBitmap(turned ? size.height : size.width, turned ? size.width : size.height,
				Bitmap.Config.RGB_565);
		bitmap.eraseColor(COLOURS[lastCameraId]);
		return bitmap;
	}

	/** The stand-in device always opens, so the listener is never called. */
	public void setOnCameraOpenError(OnCameraOpenError listener) {
	}

	public void setFaceDetectionCallback(FaceDetectionCallback callback) {
		faceCallback = callback;
	}

	public void enableFaceDetection(boolean enable) {
		if (enable && facialAdaptor == null) {
			facialAdaptor = new FacialAdaptor(new MAreaMatrix(), new FacialCallback());
			facialAdaptor.start();
		} else if (!enable && facialAdaptor != null) {
			facialAdaptor.stop();
			facialAdaptor = null;
		}
	}

	public void autoFocus(final AutoFocusCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onAutoFocus(true);
			}
		});
	}

	public void takePicture(final PictureCallback callback) {
		MSize size = parameters.getPictureSize();
		Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(COLOURS[cameraId]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		picture.recycle();
		final byte[] jpeg = out.toByteArray();
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onPictureTaken(jpeg);
			}
		});
	}

	/** Takes the face detector's results and hands it the preview frames. */
	private class FacialCallback implements FacialAdaptor.IFacialAdaptorCallback {
		@Override
		public int onMessage(int messageId, Object data, int arg) {
			if (messageId == 117833984 && faceCallback != null) {
				faceCallback.onFaceDetected((MFaceResult) data);
			}
			return 0;
		}

		@Override
		public int setPreviewCallback(boolean enable, PreviewCallback callback) {
			secondaryPreviewCallback = enable ? callback : null;
			return 0;
		}
	}

	/** Hands a plain NV21 frame of the preview size to the preview callbacks while previewing. */
	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			if (!previewing) {
				return;
			}
			handler.postDelayed(this, FRAME_INTERVAL_MS);
			if (primaryPreviewCallback == null && secondaryPreviewCallback == null) {
				return;
			}
			MSize size = parameters.getPreviewSize();
			int lumaLength = size.width * size.height;
			byte[] frame = new byte[lumaLength * 3 / 2];
			Arrays.fill(frame, 0, lumaLength, (byte) LUMAS[cameraId]);
			Arrays.fill(frame, lumaLength, frame.length, (byte) 128);
			if (primaryPreviewCallback != null) {
				primaryPreviewCallback.onPreviewFrame(frame, size.width, size.height, null);
			}
			if (secondaryPreviewCallback != null) {
				secondaryPreviewCallback.onPreviewFrame(frame, size.width, size.height, null);
			}
			lastPreviewBuffer = frame;
		}
	};
}
