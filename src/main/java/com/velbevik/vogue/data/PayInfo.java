package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Payment of an order.
 */
public class PayInfo {
	private double money;
	private double discount;
	private String couponid;
	private String couponname;
	private int paytype;

	public double getMoney() {
		return money;
	}

	public double getDiscount() {
		return discount;
	}

	public String getCouponid() {
		return couponid;
	}

	public String getCouponname() {
		return couponname;
	}

	public int getPaytype() {
		return paytype;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		couponid = RPCClient.urlDecode(couponid);
		couponname = RPCClient.urlDecode(couponname);
	}
}
