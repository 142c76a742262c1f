/*
 * Wheel callback for the address editor that writes the selected entry of items into the region
 * text field; a cancel changes nothing.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 地址滚动监听器
 * 
 */
class CouponsWheelListener implements CouponsWheelView.OnWheelViewCallBackListener {
	final AddressSaveActivity activity;
	private final String[] items;

	CouponsWheelListener(AddressSaveActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onWheelSelected(int index) {
		// index must lie within items, or the array access throws.
		activity.regionText.setText(items[index]);
	}

	@Override
	public void onWheelCancel() {
	}
}
