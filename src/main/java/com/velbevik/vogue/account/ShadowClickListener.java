package com.velbevik.vogue.account;

import android.view.View;

/**
 * 阴影层显示时点击收起照片来源选择
 * 
 */
class ShadowClickListener implements View.OnClickListener {
	final ImageFileActivity activity;

	ShadowClickListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The shadow also covers the screen during an upload; only an open picker is closed.
		if (activity.shadowView.isShown()
				&& activity.headOptionAnimation.isShowing()) {
			activity.hideHeadOption();
		}
	}
}
