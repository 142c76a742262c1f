/*
 * Click listener that saves the address list and only then finishes the address manager, so
 * changes are stored before leaving.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 保存点击监听器
 * 
 */
class SaveAddressClickListener implements View.OnClickListener {
	final AddressManagerActivity activity;

	SaveAddressClickListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAddresses();
		activity.finish();
	}
}
