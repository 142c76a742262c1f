/*
 * Submit handler for the time select view that builds a date info from the chosen date and time
 * and passes it to the bottom bar listener.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

import com.velbevik.vogue.data.SimpleDateInfo;

class SubmitClickListener implements View.OnClickListener {
	final TimeSelectView owner;

	SubmitClickListener(TimeSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until a time is picked, because a date change sets dateText back to
		// null.
		if (this.owner.orderTimes == null
				|| this.owner.dateText == null)
			return;

		SimpleDateInfo dateInfo = new SimpleDateInfo();
		dateInfo.setDate(
				this.owner.orderTimes
						.get(this.owner.currentDateIndex).getDate());
		dateInfo.setTime(this.owner.dateText);

		if (this.owner.bottomBarListener != null)
			this.owner.bottomBarListener.onConfirm(dateInfo);

		// The chosen indices are recorded even when no listener is set.
		this.owner.pendingDateIndex = this.owner.currentDateIndex;
		this.owner.pendingTimeIndex = this.owner.selectedTimeIndex;
	}
}
