package com.velbevik.vogue.data;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class OrderListRes extends CommonRes {
	private int code;
	private List<OrderInfo> list;

	public int getCode() {
		return code;
	}

	public List<OrderInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				OrderInfo orderInfo = list.get(index);
				if (orderInfo != null) {
					orderInfo.URLDecode();
				}
			}
		}
	}
}
