package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request to add a coupon to the user by its code.
 */
public class AddCouponParam extends CommonParam {
	private String userid;// 用户id
	private String couponcode;// 优惠码

	public AddCouponParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		couponcode = RPCClient.urlEncode(couponcode);
	}
}
