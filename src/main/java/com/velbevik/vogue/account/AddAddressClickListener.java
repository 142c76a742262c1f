/*
 * Click listener that asks the address manager activity to open its address editing screen through
 * openAddressSave.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 添加地址点击监听器
 * 
 */
class AddAddressClickListener implements View.OnClickListener {
	final AddressManagerActivity activity;

	AddAddressClickListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddressSave();
	}
}
