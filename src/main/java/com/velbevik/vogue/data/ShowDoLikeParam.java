package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request to like or unlike a show entry.
 */
public class ShowDoLikeParam extends CommonParam {
	private String userid;// 用户id
	private String showid;
	private int flag;

	public ShowDoLikeParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setShowid(String showid) {
		this.showid = showid;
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
		showid = RPCClient.urlEncode(showid);
	}
}
