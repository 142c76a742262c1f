/*
 * Click listener that ends photo editing by finishing the image file activity, with no save step
 * of its own.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 完成编辑，监听器
 * 
 */
class FinishClickListener implements View.OnClickListener {
	final ImageFileActivity activity;

	FinishClickListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
