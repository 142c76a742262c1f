/*
 * When the share bar's hide animation ends, the share view's root layout is set to gone; a show
 * ending changes nothing.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class ShareAnimationListener implements BarAnimation.OnAnimationListener {
	final ShareView owner;

	ShareAnimationListener(ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(boolean visibility) {
		if (!visibility)
			this.owner.layoutRoot.setVisibility(View.GONE);
	}
}
