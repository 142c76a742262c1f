package com.velbevik.vogue.widgets;

import android.view.View;

import com.velbevik.vogue.data.MultiSelectInfo;

class MultiSelectCancelClickListener implements View.OnClickListener {
	final MultiSelectView owner;

	MultiSelectCancelClickListener(MultiSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Without a listener nothing happens, not even unselecting. With one, selections are
		// cleared before onCancel.
		if (this.owner.listener == null)
			return;

		for (int i = 0; i < this.owner.selectedInfos.size(); i++) {
			((MultiSelectInfo) this.owner.selectedInfos.get(i))
					.setSelected(false);
		}

		this.owner.listener.onCancel();
	}
}
