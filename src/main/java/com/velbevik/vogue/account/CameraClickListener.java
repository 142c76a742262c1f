/*
 * Click listener that collapses the avatar picker and, if external storage is present, opens the
 * ArcCamera activity for a new photo.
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
 * 选择拍照，监听器
 * 
 */
class CameraClickListener implements View.OnClickListener {
	final AccountActivity activity;

	CameraClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideHeadAnimation();

		// Without an SD card a short toast is shown and the camera is not started.
		if (!CommonUtils.isSdcardAvailable()) {
			Toast.makeText(activity, R.string.str_err_no_sdcard,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Camera options are set before launch: scale43 off, crop scale 1 and auto save on.
		CameraStore.getInstance().setScale43(false);
		Intent intent = new Intent(activity, ArcCamera.class);
		intent.putExtra("extra_crop_scale", 1);
		intent.putExtra("need_auto_save", true);
		// The result returns to the activity's onActivityResult under request code 0x6b.
		activity.startActivityForResult(intent, 0x6b);
	}
}
