/*
 * Turns a pull-to-refresh gesture on the chat list into a call to the activity's refresh handler,
 * along with a flag saying whether to append.
 */
package com.velbevik.vogue.chats;

import android.widget.ListView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;
import com.velbevik.vogue.pulltorefresh.PullToRefreshBase.Mode;

class ChatRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
    
	final ChatActivity activity;
	
	ChatRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {		
		
		Mode mode = activity.listView.getCurrentMode();
		
		boolean shouldAppend = false;
		// Only a pull from the start sets the append flag; a pull from the end and any other mode
		// pass false.
		switch (mode) {
		case PULL_FROM_START:
			shouldAppend = true;
			break;
		case PULL_FROM_END:
		default:
			break;
		}
		
		activity.handleRefreshResult(shouldAppend);
	}
}
