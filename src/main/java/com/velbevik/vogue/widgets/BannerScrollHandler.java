/*
 * Advances the banner's pager by one page on every message, first setting the scroller duration to
 * 350 so the move is animated.
 */
package com.velbevik.vogue.widgets;

import android.os.Handler;
import android.os.Message;

class BannerScrollHandler extends Handler {
	final BannerView banner;

	BannerScrollHandler(BannerView bannerView) {
		this.banner = bannerView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		banner.setScrollerTime(350);
		banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
	}
}
