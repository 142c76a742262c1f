/*
 * Click listener bound to one row position of the address adapter; a click reports a delete of
 * that row to the adapter's clickListener.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 地址列表项的点击监听器
 * 
 */
class AddressItemClickListener implements View.OnClickListener {
	final AddressManagerAdapter adapter;
	private final int position;

	AddressItemClickListener(AddressManagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With no clickListener set on the adapter, the click is ignored.
		if (adapter.clickListener != null) {
			adapter.clickListener.onItemDelete(position);
		}
	}
}
