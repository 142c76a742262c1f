/*
 * Cancel handler: if a listener is set, it marks every currently selected info as unselected and
 * then calls the listener's onCancel; otherwise it does nothing.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class MultiSelectCancelClickListener implements View.OnClickListener {
	final MultiSelectView owner;

	MultiSelectCancelClickListener(MultiSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.listener == null)
			return;

		for (int i = 0; i < this.owner.selectedInfos.size(); i++) {
			this.owner.selectedInfos.get(i)
					.setSelected(false);
		}

		this.owner.listener.onCancel();
	}
}
