/*
 * Pull-to-refresh listener for the address list that passes the pull direction to
 * refreshAfterSave.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;
import com.velbevik.vogue.widgets.SlideListView;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener<SlideListView> {
	final AddressManagerActivity activity;

	AddressRefreshListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
		PullToRefreshBase.Mode mode = activity.listView.getCurrentMode();
		// up is true only for a pull from the start; every other mode, including a pull from the
		// end, leaves it false.
		boolean up = false;
		switch (mode) {
		case PULL_FROM_START:
			up = true;
			break;
		default:
		}
		activity.refreshAfterSave(up);
	}
}
