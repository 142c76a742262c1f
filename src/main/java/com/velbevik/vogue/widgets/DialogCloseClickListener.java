/*
 * Close button handler for the dialog: it reports a left click to the dialog listener, if one is
 * set, and then always dismisses.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final MyDialog owner;

	DialogCloseClickListener(MyDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.dialogListener != null)
			this.owner.dialogListener.onLeftClick();
		this.owner.dismiss();
	}
}
