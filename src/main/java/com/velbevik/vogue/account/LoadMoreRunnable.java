/*
 * Runnable that ends the address list's pull-to-refresh state, and skips the call when the list is
 * not refreshing.
 */
package com.velbevik.vogue.account;

/**
 * 结束列表的刷新状态
 * 
 */
class LoadMoreRunnable implements Runnable {
	final AddressManagerActivity activity;

	LoadMoreRunnable(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.listView.isRefreshing())
			activity.listView.onRefreshComplete();
	}
}
