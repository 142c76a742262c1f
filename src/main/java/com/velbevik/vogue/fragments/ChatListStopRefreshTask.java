/*
 * Ends the chat list's pull-to-refresh state when run, and does nothing if no refresh is in
 * progress.
 */
package com.velbevik.vogue.fragments;

class ChatListStopRefreshTask implements Runnable {

	final ChatListFragment owner;

	ChatListStopRefreshTask(ChatListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		if (this.owner.listView.isRefreshing()) {
			this.owner.listView.onRefreshComplete();
		}

	}


}
