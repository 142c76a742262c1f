package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Result of adding a coupon: the new coupon, or an error message.
 */
public class AddCouponRes extends CommonRes {
	private int code;
	private String errmsg;
	private CouponInfo info;

	public int getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public CouponInfo getInfo() {
		return info;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		errmsg = RPCClient.urlDecode(errmsg);
		if (info != null) {
			info.URLDecode();
		}
	}
}
