/*
 * Selects a time slot in the time select view only when its flag is 1, marking the row and storing
 * its index and time text; any other flag ignores the tap.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class TimeItemClickListener implements AdapterView.OnItemClickListener {
	final TimeSelectView owner;

	TimeItemClickListener(TimeSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.owner.timeList.get(position).getFlag() == 1) {
			// Asks the adapter to redraw its rows before this row's icon and colour are set
			// directly.
			this.owner.timeAdapter.notifyDataSetChanged();
			TimeSelectView.ViewHolder holder = (TimeSelectView.ViewHolder) view.getTag();
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.timeText.setTextColor(Color.parseColor("#ee0066"));
			this.owner.selectedTimeIndex = position;
			this.owner.dateText = this.owner.timeList.get(position).getTime();
		}
	}

}
