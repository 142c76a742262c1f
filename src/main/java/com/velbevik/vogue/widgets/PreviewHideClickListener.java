/*
 * Click handler that hides the preview's bottom bar and does nothing else.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class PreviewHideClickListener implements View.OnClickListener {
		final ViewPagePreView owner;

		PreviewHideClickListener(ViewPagePreView owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			this.owner.setBottomBarVisible(false);
		}

}
