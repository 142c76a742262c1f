package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the designers who can take an order at the given time and place.
 */
public class OrderStylistListParam extends CommonParam {
	private String userid;// 用户id
	private String goodsid;// 服务类型
	private int flag;
	private SimpleDateInfo appointment;// 预约时间
	private AddressInfo address;// 地址
	private GpsInfo gps;// 用户GPS位置信息

	public OrderStylistListParam(Context context) {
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

	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	public void setGps(GpsInfo gps) {
		this.gps = gps;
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
		if (address != null) {
			address.URLEncode();
		}
		if (gps != null) {
			gps.URLEncode();
		}
	}
}
