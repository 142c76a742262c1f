/*
 * Click handler for one banner item: it keeps the item's position and, if the banner view has an
 * item click listener, passes that position to it.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
		final BannerView.BannerClickHandler handler;
		private final int position;

		BannerItemClickListener(BannerView.BannerClickHandler handler, int position) {
			this.handler = handler;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (this.handler.owner.itemClickListener != null)
				this.handler.owner.itemClickListener.onItemClick(this.position);
		}
	}
