/*
 * Click handler that collapses the avatar picker animation, but only while the shadow layer is
 * shown and the animation is showing.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 阴影层显示时点击收起头像选择动画
 * 
 */
class SaveClickListener implements View.OnClickListener {
	final AccountActivity activity;

	SaveClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shadow.isShown()) {
			if (activity.headAnimation.isShowing()) {
				activity.hideHeadAnimation();
			}
		}
	}
}
