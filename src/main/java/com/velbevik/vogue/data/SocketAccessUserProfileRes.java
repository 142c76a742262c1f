/*
 * Response carrying a status code, an integer can flag and a target user id.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

public class SocketAccessUserProfileRes extends CommonRes {
	private int code;
	private int can;//是否允许访问
	private String targetid;//目标用户ID
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCan() {
		return can;
	}

	public void setCan(int can) {
		this.can = can;
	}

	public String getTargetid() {
		return targetid;
	}

	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}

	/**
	 * The id is the only String field, so it is the only one decoded; the two ints are left as
	 * they are.
	 */
	@Override
	public void URLDecode() {
		targetid = RPCClient.urlDecode(targetid);
	}

}
