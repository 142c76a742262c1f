/*
 * When the bar animation ends with a hide, the shadow view and the whole multi select view are set
 * to gone.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class MultiSelectAnimationListener implements BarAnimation.OnAnimationListener {
	final MultiSelectView owner;

	MultiSelectAnimationListener(MultiSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(boolean visibility) {
		if (!visibility) {
			this.owner.shadowView.setVisibility(View.GONE);
			this.owner.setVisibility(View.GONE);
		}
	}

}
