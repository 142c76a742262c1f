package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * One chat message sent over the socket. The target is set with setTargetId but goes on the
 * wire as targetid, like in the other socket requests.
 */
public class SocketSendParam extends CommonParam {
	private String targetid;// 接收者id
	private String msg;// 消息内容
	private String mid;// 消息id
	private int type;// 消息类型
	private int w;
	private int h;

	public SocketSendParam(Context context) {
		super(context);
	}

	public void setTargetId(String targetid) {
		this.targetid = targetid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		targetid = RPCClient.urlEncode(targetid);
		msg = RPCClient.urlEncode(msg);
		mid = RPCClient.urlEncode(mid);
	}
}
