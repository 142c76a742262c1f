package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request to remove a designer from the user's list.
 */
public class RemoveAdvisorParam extends CommonParam {
	private String userid;// 用户id
	private String targetid;// 发型师id

	public RemoveAdvisorParam(Context context) {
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
