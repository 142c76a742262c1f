package com.velbevik.vogue.account;

import android.view.View;

/**
 * 取消选择照片来源
 * 
 */
class HeadCancelClickListener2 implements View.OnClickListener {
	final ImageFileActivity activity;

	HeadCancelClickListener2(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideHeadOption();
	}
}
