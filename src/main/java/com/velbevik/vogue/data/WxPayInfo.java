package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * WeChat payment info of an order: what WxPayUtils asks WeChat to pay.
 */
public class WxPayInfo {
	private String orderid;
	private String title;
	private double money;

	public String getOrderid() {
		return orderid;
	}

	public String getTitle() {
		return title;
	}

	public double getMoney() {
		return money;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		orderid = RPCClient.urlDecode(orderid);
		title = RPCClient.urlDecode(title);
	}
}
