/*
 * Handles the gallery choice in ImageFileActivity's photo source picker: it closes the picker and,
 * if storage is available, asks the system to pick any image, whose answer the platform returns to
 * the activity's onActivityResult.
 */
package com.velbevik.vogue.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

/**
 * 从相册选择形象照片
 * 
 */
class FromGalleryClickListener implements View.OnClickListener {
	final ImageFileActivity activity;

	FromGalleryClickListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs before the storage check, so the picker closes whether or not the pick goes ahead.
		activity.hideHeadOption();
		// Without storage, a toast explains and no pick starts.
		if (!CommonUtils.isSdcardAvailable()) {
			Toast.makeText(activity, R.string.str_err_no_sdcard,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The picked image comes back as request code 106 and goes on to the 4:3 crop.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 106);
	}
}
