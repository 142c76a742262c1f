package com.velbevik.vogue.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确认剪裁，保存剪裁后的图片并返回其路径
 * 
 */
class HeadCropClipClickListener implements View.OnClickListener {
	final HeadCropActivity activity;

	HeadCropClipClickListener(HeadCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The frame's part of the image is written to a file, and its path goes back under
		// "extra_file_name" (request code 108 in the caller).
		activity.croppedBitmap = activity.clipImageView.clip();
		activity.saveCroppedFile();
		Intent intent = new Intent();
		intent.putExtra("extra_file_name", activity.savedPath);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
