package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Result of placing an order: the new order id, or an error message.
 */
public class OrderSubmitRes extends CommonRes {
	private int code;
	private String errmsg;
	private String orderid;

	public int getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getOrderid() {
		return orderid;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		errmsg = RPCClient.urlDecode(errmsg);
		orderid = RPCClient.urlDecode(orderid);
	}
}
