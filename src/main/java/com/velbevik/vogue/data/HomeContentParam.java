package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the home screen content of a user.
 */
public class HomeContentParam extends CommonParam {
	private String userid;// 用户id

	public HomeContentParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
	}
}
