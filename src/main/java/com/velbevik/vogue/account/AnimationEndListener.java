package com.velbevik.vogue.account;

import android.view.View;

import com.velbevik.vogue.widgets.BarAnimation;

class AnimationEndListener implements BarAnimation.OnAnimationListener {
	final ImageFileActivity activity;

	AnimationEndListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(boolean visible) {
		// The shadow is removed only once the hide animation has ended.
		if (!visible) {
			activity.shadowView.setVisibility(View.GONE);
		}
	}
}
