/*
 * Selects a date tab in the time select view: it resets every child of the date layout to normal
 * style, highlights this item, and loads that date's list of times.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class DateItemClickListener implements View.OnClickListener {
	final TimeSelectView owner;
	private final DateItem item;
	private final int position;

	DateItemClickListener(TimeSelectView owner, DateItem item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < this.owner.dateLayout.getChildCount(); i++) {
			((DateItem) this.owner.dateLayout.getChildAt(i))
					.setNormalStyle();
		}

		this.item.setSelectedStyle();
		this.owner.currentDateIndex = this.position;
		this.owner.timeList = this.owner.orderTimes
				.get(this.position).getList();

		// Clearing the time index and dateText makes the submit click return early until a new
		// time is picked for this date.
		this.owner.selectedTimeIndex = -1;
		this.owner.timeAdapter.notifyDataSetChanged();
		this.owner.dateText = null;
	}
}
