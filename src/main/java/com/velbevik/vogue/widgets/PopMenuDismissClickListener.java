/*
 * Menu click handler that notifies the menu listener, if one is set, and then dismisses the pop
 * menu in every case.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class PopMenuDismissClickListener implements
		View.OnClickListener {
	final PopMenu owner;

	PopMenuDismissClickListener(PopMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.menuListener != null) {
			this.owner.menuListener.onMenuClick();
		}
		this.owner.dismiss();
	}
}
