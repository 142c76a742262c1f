/*
 * Passes a tap on an advisor row's avatar to the adapter's onIconClick, if a listener is set, with
 * the position fixed when getView bound the row.
 */
package com.velbevik.vogue.fragments;

import android.view.View;

class AdvisorIconClickListener implements View.OnClickListener {

	final OnLineAdvisorListAdapter adapter;
    private final int position;

    AdvisorIconClickListener(OnLineAdvisorListAdapter adapter, int position) {
      this.adapter = adapter;
	  this.position = position;
 	}

	@Override
	public void onClick(View v) {
		if (this.adapter.listener != null)
            this.adapter.listener.onIconClick(this.position);
	}

}
