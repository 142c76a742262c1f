package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request to change the status of an order (cancel, delete or confirm, by flag).
 */
public class OrderUpdateParam extends CommonParam {
	private String userid;// 用户id
	private String orderid;// 订单id
	private int flag;// 操作类型

	public OrderUpdateParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
