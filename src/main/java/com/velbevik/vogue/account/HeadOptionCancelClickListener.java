/*
 * Cancel button of ImageFileActivity's photo source picker: it hides the picker and starts neither
 * camera nor gallery.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 取消选择照片来源
 * 
 */
class HeadOptionCancelClickListener implements View.OnClickListener {
	final ImageFileActivity activity;

	HeadOptionCancelClickListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideHeadOption();
	}
}
