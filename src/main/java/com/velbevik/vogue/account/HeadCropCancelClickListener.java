package com.velbevik.vogue.account;

import android.view.View;

/**
 * 取消剪裁
 * 
 */
class HeadCropCancelClickListener implements View.OnClickListener {
	final HeadCropActivity activity;

	HeadCropCancelClickListener(HeadCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No result is set, so the caller gets RESULT_CANCELED.
		activity.finish();
	}
}
