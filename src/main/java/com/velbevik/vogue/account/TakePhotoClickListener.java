/*
 * Camera choice in ImageFileActivity's photo source picker: it closes the picker and, when storage
 * is available, opens the ArcCamera screen set up for 4:3 shots with automatic saving.
 */
package com.velbevik.vogue.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.arcsoft.camera365.ArcCamera;
import com.arcsoft.camera365.CameraStore;
import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

/**
 * 拍摄形象照片
 * 
 */
class TakePhotoClickListener implements View.OnClickListener {
	final ImageFileActivity activity;

	TakePhotoClickListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs before the storage check, so the picker is gone even when the check fails.
		activity.hideHeadOption();
		if (!CommonUtils.isSdcardAvailable()) {
			Toast.makeText(activity, R.string.str_err_no_sdcard,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Photos are 4:3, the same ratio the gallery crop uses. The camera answers request 107 with
		// result code 770.
		CameraStore.getInstance().setScale43(true);
		Intent intent = new Intent(activity, ArcCamera.class);
		// 4.0 / 3 keeps the division in double, about 1.333; the integer division 4 / 3 would give
		// 1.
		intent.putExtra("extra_crop_scale", (4.0 / 3));
		intent.putExtra("need_auto_save", true);
		activity.startActivityForResult(intent, 107);
	}
}
