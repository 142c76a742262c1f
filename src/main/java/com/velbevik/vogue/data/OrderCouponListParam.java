package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the coupons usable on an order being placed.
 */
public class OrderCouponListParam extends CommonParam {
	private String userid;// 用户id
	private String goodsid;// 服务类型
	private int flag;
	private SimpleDateInfo appointment;// 预约时间

	public OrderCouponListParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setAppointment(SimpleDateInfo appointment) {
		this.appointment = appointment;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once. Nested objects and list entries are encoded only when present; a null one is
	 * skipped.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		goodsid = RPCClient.urlEncode(goodsid);
		if (appointment != null) {
			appointment.URLEncode();
		}
	}
}
