package com.velbevik.vogue.fragments;

import android.view.View;
import android.widget.AdapterView;

class AdvisorItemClickListener implements AdapterView.OnItemClickListener {

	final ChatAdvisorListFragment owner;

	AdvisorItemClickListener(ChatAdvisorListFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * A click on the header row gives position 0, which becomes -1 here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has a header row, so shift the position back by one
		this.owner.openChat(position - 1);
	}

}
