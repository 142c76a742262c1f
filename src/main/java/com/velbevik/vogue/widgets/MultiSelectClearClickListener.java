/*
 * Clear handler that, only while the shadow is shown and the bottom animation reports showing,
 * unselects every selected info, empties the selection list and hides the bar.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class MultiSelectClearClickListener implements View.OnClickListener {
	final MultiSelectView owner;

	MultiSelectClearClickListener(MultiSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if ((!this.owner.shadowView.isShown())
				|| (!this.owner.bottomAnimation.isShowing()))
			return;

		for (int i = 0; i < this.owner.selectedInfos.size(); i++) {
			this.owner.selectedInfos.get(i)
					.setSelected(false);
		}
		this.owner.selectedInfos.clear();

		this.owner.hideBar();
	}

}
