package com.velbevik.vogue.data;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponListRes extends CommonRes {
	private int code;
	private List<CouponInfo> list;

	public int getCode() {
		return code;
	}

	public List<CouponInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				CouponInfo couponInfo = list.get(index);
				if (couponInfo != null) {
					couponInfo.URLDecode();
				}
			}
		}
	}
}
