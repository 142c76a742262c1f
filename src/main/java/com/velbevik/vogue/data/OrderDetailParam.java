package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the details of one order.
 */
public class OrderDetailParam extends CommonParam {
	private String userid;// 用户id
	private String orderid;// 订单id

	public OrderDetailParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		orderid = RPCClient.urlEncode(orderid);
	}
}
