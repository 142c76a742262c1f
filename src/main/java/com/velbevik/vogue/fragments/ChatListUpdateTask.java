/*
 * Replaces the fragment's conversations with a new list and updates the screen. The empty-state
 * background shows only when no conversations remain. On the first run the adapter and its image
 * cache are built; on later runs the existing adapter is rebound if needed and then notified.
 */
package com.velbevik.vogue.fragments;

import android.view.View;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.cache.RemoteImageCache;

import java.util.List;

class ChatListUpdateTask implements Runnable{
	
	final ChatListFragment owner;
	private final List messages;
	
	ChatListUpdateTask(ChatListFragment fragment, List list){
		this.owner = fragment;
		this.messages = list;
	}

	@Override
	public void run() {
		owner.chatUsers.clear();
		owner.chatUsers.addAll(messages);

		if (owner.chatUsers == null || owner.chatUsers.isEmpty()) {
			owner.defaultBg.setVisibility(View.VISIBLE);
		} else {
			owner.defaultBg.setVisibility(View.GONE);
		}

		if (owner.adapter != null) {
			// The adapter is set again if the list view no longer holds it, before notifying.
			if (owner.listView.getRefreshableView().getAdapter() != owner.adapter) {
				owner.listView.setAdapter(owner.adapter);
			}
			owner.adapter.notifyDataSetChanged();
		} else {
			owner.adapter = new ChatUserListAdapter(owner.getActivity(), owner.chatUsers);
			owner.imageCache = new RemoteImageCache(owner.getActivity(), 5, Common.SERVER_DIR, 10);
			owner.adapter.setRemoteImageCache(owner.imageCache);
			// The fragment itself receives the adapter's row clicks.
			owner.adapter.setOnAdapterClickListener(owner);
			owner.listView.setAdapter(owner.adapter);
		}
	}

}
