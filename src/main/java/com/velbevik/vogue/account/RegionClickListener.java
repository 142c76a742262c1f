/*
 * Click listener that hides the keyboard, then shows the region selection wheel in the address
 * editor.
 */
package com.velbevik.vogue.account;

import android.view.View;

class RegionClickListener implements View.OnClickListener {
	final AddressSaveActivity activity;

	RegionClickListener(AddressSaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.regionWheel.show();
	}
}
