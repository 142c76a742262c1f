package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Reply to a sent message.
 */
public class SocketSendRes extends CommonRes {
	private int code;
	private String mid;// 消息id
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMid() {
		return mid;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		mid = RPCClient.urlDecode(mid);
		msg = RPCClient.urlDecode(msg);
	}
}
