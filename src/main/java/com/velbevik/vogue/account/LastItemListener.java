/*
 * Listener for the address list reaching its last item; its callback does nothing.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final AddressManagerActivity activity;

	LastItemListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		
	}
}
