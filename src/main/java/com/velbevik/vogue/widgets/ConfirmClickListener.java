/*
 * On click, calls onCancel on the time select view's bottom bar listener, and does nothing when no
 * listener is set.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final TimeSelectView owner;

	ConfirmClickListener(TimeSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.bottomBarListener != null)
			this.owner.bottomBarListener.onCancel();
	}

}
