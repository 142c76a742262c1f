/*
 * Handles an advisor list response as a Runnable. It hides the loading view and ends any
 * pull-to-refresh, then on HTTP 200 with result code 1 merges the stylists into the fragment's
 * list and redraws.
 */
package com.velbevik.vogue.fragments;

import android.view.View;

import com.velbevik.vogue.data.StylistListRes;

class AdvisorResultTask implements Runnable {

	final ChatAdvisorListFragment owner;
	private final Object response;
	private final int resultCode;

	AdvisorResultTask(ChatAdvisorListFragment fragment, int resultCode, Object response) {
		this.owner = fragment;
		this.resultCode = resultCode;
		this.response = response;
	}

	@Override
	public void run() {
		this.owner.loadingView.setVisibility(View.GONE);
		if (this.owner.listView.isRefreshing()) {
			this.owner.listView.onRefreshComplete();
		}

		if (this.resultCode == 200) {
			StylistListRes res = (StylistListRes) this.response;
			if (res == null || res.getCode() != 1)
				return;

			// Page 1 replaces the list; later pages are appended after the existing advisors.
			if (this.owner.page == 1) {
				this.owner.advisors.clear();
			}

			this.owner.advisors.addAll(res.getList());

			this.owner.notifyAdapter();

		} else {
			// Any other status decrements the page counter, so it no longer counts the page that
			// failed.
			this.owner.page--;
		}

	}

}
