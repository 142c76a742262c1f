/*
 * Save button handler: it saves the cached bitmap for the pager's current page, then hides the
 * bottom bar.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class PreviewSaveClickListener implements View.OnClickListener {
		final ViewPagePreView owner;

		PreviewSaveClickListener(ViewPagePreView owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			int index = this.owner.viewPager.getCurrentItem();
			this.owner.saveBitmap(this.owner.bitmapCache.get(index));
			this.owner.setBottomBarVisible(false);
		}
	}
