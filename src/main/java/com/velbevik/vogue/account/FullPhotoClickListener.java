/*
 * Click listener that previews the full-body photo with flag 4, which UploadResultHandler maps to
 * setPhoto_full.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 全身照片项点击监听器
 * 
 */
class FullPhotoClickListener implements View.OnClickListener {
	final ImageFileActivity activity;

	FullPhotoClickListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoPreview(activity.fullImageView, 4,
				activity.userInfo.getPhoto_full());
	}
}
