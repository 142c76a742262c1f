/*
 * Runnable that shows the upload failure toast in the image file activity; UploadResultHandler
 * posts it for non-200 responses.
 */
package com.velbevik.vogue.account;

import android.widget.Toast;

import com.velbevik.vogue.R;

/**
 * 上传失败展示结果
 * 
 */
class UploadFailToast implements Runnable {
	final UploadResultHandler uploadTask;

	UploadFailToast(UploadResultHandler uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public void run() {
		Toast.makeText(uploadTask.activity, R.string.str_upload_photo_fail,
				Toast.LENGTH_SHORT).show();
	}
}
