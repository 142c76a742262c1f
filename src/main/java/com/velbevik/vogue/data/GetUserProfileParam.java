package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Socket request for the profile of one user. It does not extend CommonParam.
 */
public class GetUserProfileParam {
	private String targetid;// 目标用户id

	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		targetid = RPCClient.urlEncode(targetid);
	}
}
