package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One message received while offline.
 */
public class OffLineChatMsgInfo {
	private String mid;
	private String msg;
	private long adddate;
	private int type;
	private int w;
	private int h;
	private boolean read;

	public String getMid() {
		return mid;
	}

	public String getMsg() {
		return msg;
	}

	public long getAdddate() {
		return adddate;
	}

	public int getType() {
		return type;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		mid = RPCClient.urlDecode(mid);
		msg = RPCClient.urlDecode(msg);
	}
}
