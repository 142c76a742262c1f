package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the profile of a user.
 */
public class UserParam extends CommonParam {
	private String userid;// 用户id
	private String targetid;// 目标用户id

	public UserParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		targetid = RPCClient.urlEncode(targetid);
	}
}
