/*
 * Animation listener that hides the account screen's shadow layer once the bar animation ends in
 * its hidden state.
 */
package com.velbevik.vogue.account;

import android.view.View;

import com.velbevik.vogue.widgets.BarAnimation;

class AnimationHideListener implements BarAnimation.OnAnimationListener {
	final AccountActivity activity;

	AnimationHideListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(boolean visible) {
		// A finished show animation leaves the shadow as it is.
		if (!visible) {
			activity.shadow.setVisibility(View.GONE);
		}
	}
}
