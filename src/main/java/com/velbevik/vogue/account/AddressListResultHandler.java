/*
 * Applies an address list response to the address manager: on HTTP 200 with code 1 it replaces the
 * list, finds the default entry, and refreshes the adapter.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.data.AddressListRes;

/**
 * 请求获取地址列表的结果
 * 
 */
class AddressListResultHandler implements Runnable {
	final AddressManagerActivity activity;
	private final int statusCode;
	private final Object response;

	AddressListResultHandler(AddressManagerActivity activity, int statusCode,
			Object response) {
		this.activity = activity;
		this.statusCode = statusCode;
		this.response = response;
	}

	@Override
	public void run() {
		if (statusCode == 200) {
			AddressListRes res = (AddressListRes) response;
			if (res != null && res.getCode() == 1) {
				// Reset before the scan so that, if no entry is flagged, index 0 is the one
				// promoted below.
				activity.defaultIndex = 0;
				activity.addresses.clear();
				activity.addresses.addAll(res.getList());

				if (!activity.addresses.isEmpty()) {
					boolean hasDefault = false;
					// The first entry with isdefault 1 wins; with three addresses flagged 0, 1, 0,
					// defaultIndex becomes 1.
					for (int i = 0; i < activity.addresses.size(); i++) {
						if (activity.addresses.get(i).getIsdefault() == 1) {
							hasDefault = true;
							activity.defaultIndex = i;
							break;
						}
					}

					// 如果没有设置默认地址则强制设置第一个地址为默认地址
					if (!hasDefault) {
						activity.addresses.get(activity.defaultIndex)
								.setIsdefault(1);
						activity.saveAddresses();
					}
				}
				// Called even when the new list is empty.
				activity.refreshAdapter();
			}
		}
	}
}
