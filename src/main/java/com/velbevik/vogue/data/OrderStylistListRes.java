package com.velbevik.vogue.data;

import java.util.List;

/**
 * Designers who can take an order.
 */
public class OrderStylistListRes extends CommonRes {
	private int code;
	private List<OrderStylistInfo> list;

	public int getCode() {
		return code;
	}

	public List<OrderStylistInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				OrderStylistInfo orderStylistInfo = list.get(index);
				if (orderStylistInfo != null) {
					orderStylistInfo.URLDecode();
				}
			}
		}
	}
}
