/*
 * A report entry with a numeric add date and a message text.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

public class ReportInfo {
	private long adddate;//时间
	private String msg;//消息内容
	
	public long getAdddate() {
		return adddate;
	}

	public void setAdddate(long adddate) {
		this.adddate = adddate;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Only msg is encoded; adddate is a long and has no text form to encode.
	 */
	public void URLEncode()
	{
		msg = RPCClient.urlEncode(msg);
	}
}
