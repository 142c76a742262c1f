/*
 * Submit handler that, if a listener is set, passes the owner's selected ids to its onSubmit; the
 * selection itself is left as it is.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class MultiSelectSubmitClickListener implements View.OnClickListener {
	final MultiSelectView owner;

	MultiSelectSubmitClickListener(MultiSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.listener != null)
			this.owner.listener.onSubmit(this.owner
					.getSelectedIds());
	}
}
