/*
 * Sets the screen sizes the layout reads, works out the crop scale, and hands the content view to
 * CameraManager. Lifecycle and key events are then forwarded to that manager. When a picture
 * arrives, the centre is cut to the crop scale and written as a JPEG in the cache folder, and the
 * activity finishes with the file's path.
 */
package com.arcsoft.camera365;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.arcsoft.camera.configmgr.ConfigMgr;
import com.arcsoft.camera.engine.CameraEngine;
import com.arcsoft.camera.engine.def.MSize;
import com.arcsoft.camera.modemgr.CameraManager;
import com.arcsoft.camera.systemmgr.LogUtils;
import com.arcsoft.camera.systemmgr.MediaIntentUtils;
import com.arcsoft.camera.ui.UIGlobalDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The in-app camera. Extras: extra_crop_scale (height / width of the photo handed back, an int or
 * a double; 1 also masks the preview to the square), need_auto_save (the photo is also kept in
 * the photo folder), extra_is_from_chat, extra_image_flag (1-4: an example image). Answers 770
 * with extra_file_name, the path of the JPEG, or RESULT_CANCELED.
 */
public class ArcCamera extends Activity implements CameraManager.ImgCallback {
	public static final int RESULT_PHOTO = 770;
	public static final String EXTRA_FILE_NAME = "extra_file_name";

	private CameraManager cameraManager = null;
	private double cropScale = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is full screen and kept awake while the preview runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// These statics are filled before the camera manager is made, and ToastMgr reads Screen
		// from here.
		UIGlobalDef.Screen.width = metrics.widthPixels;
		UIGlobalDef.Screen.height = metrics.heightPixels;
		UIGlobalDef.displaySize = new MSize(metrics.widthPixels, metrics.heightPixels);

		Object scale = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra_crop_scale");
		// An extra that is an Integer or a Double wins; a missing or non-numeric extra falls back
		// to CameraStore, which gives 4/3 or 1.
		cropScale = scale instanceof Number ? ((Number) scale).doubleValue() : CameraStore.getInstance().scale43 ? 4.0 / 3 : 1;
		// The stored flag is cropScale != 1: 4/3 stores true and 1 stores false.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putBoolean(CameraManager.PREF_KEY_IS_1TO1, cropScale != 1).commit();

		cameraManager = new CameraManager(this);
		setContentView(cameraManager);
		cameraManager.setupCamera(new CameraEngine(), new ConfigMgr(), 0, MediaIntentUtils.getCaptureMode(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager.onResumeFromPause();
	}

	@Override
	protected void onPause() {
		// The camera is paused before super.onPause runs, as release runs before super.onDestroy.
		cameraManager.pauseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		cameraManager.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The manager sees a key first; the activity's default handling runs only when it returns
		// false.
		return cameraManager.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	/** Cuts the middle of the picture to the crop scale and hands it back as a JPEG. */
	@Override
	public void onImageCaptured(Bitmap picture) {
		int width = picture.getWidth();
		// A 3000 x 4000 picture at scale 4/3 gives a height of 3000 * 1.333 + 0.5, truncated to
		// 4000, which fits.
		int height = (int) (width * cropScale + 0.5);
		// A 4000 x 3000 picture at scale 1 first asks for a height of 4000, so the height is
		// capped at 3000 and the width becomes 3000.
		if (height > picture.getHeight()) {
			height = picture.getHeight();
			width = (int) (height / cropScale + 0.5);
		}
		// The offsets centre the crop: (4000 - 3000) / 2 = 500 from the left and 0 from the top.
		Bitmap photo = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
				(picture.getHeight() - height) / 2, width, height);
		File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// The stream is closed even if compress throws.
				out.close();
			}
			// A result is set only after a successful write; on an IOException nothing is set, so
			// the caller gets RESULT_CANCELED.
			setResult(RESULT_PHOTO, new Intent().putExtra(EXTRA_FILE_NAME, file.getPath()));
		} catch (IOException e) {
			LogUtils.log(1, "ArcCamera cannot write " + file + ": " + e);
		}
		finish();
	}
}
