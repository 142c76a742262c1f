/*
 * Item click listener that moves the default flag in the address manager's list to the tapped row,
 * then redraws the list and saves it.
 */
package com.velbevik.vogue.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * 设置默认地址
 * 
 */
class AddressDefaultClickListener implements AdapterView.OnItemClickListener {
	final AddressManagerActivity activity;

	AddressDefaultClickListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Acts only when a different row is tapped and both the old and new indexes lie inside the
		// list, so tapping the current default does nothing.
		if (activity.defaultIndex != index
				&& activity.defaultIndex < activity.addresses.size()
				&& index < activity.addresses.size()) {
			activity.addresses.get(activity.defaultIndex).setIsdefault(0);
			activity.addresses.get(index).setIsdefault(1);
			activity.defaultIndex = index;
			activity.refreshAdapter();
			activity.saveAddresses();
		}
	}
}
