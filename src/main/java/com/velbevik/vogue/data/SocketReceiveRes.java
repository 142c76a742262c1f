package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * A chat message received over the socket.
 */
public class SocketReceiveRes extends CommonRes {
	private String msg;// 消息内容
	private long time;
	private String userid;// 发送者id
	private String mid;// 消息id
	private int type;// 消息类型
	private String subid;
	private int w;
	private int h;

	public String getMsg() {
		return msg;
	}

	public long getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}

	public String getMid() {
		return mid;
	}

	public int getType() {
		return type;
	}

	public String getSubid() {
		return subid;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		msg = RPCClient.urlDecode(msg);
		userid = RPCClient.urlDecode(userid);
		mid = RPCClient.urlDecode(mid);
		subid = RPCClient.urlDecode(subid);
	}
}
