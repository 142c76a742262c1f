package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One track log entry.
 */
public class TrackLogInfo {
	private String type;
	private String para1;
	private String para2;
	private String para3;
	private String para4;
	private String para5;

	public void setType(String type) {
		this.type = type;
	}

	public void setPara1(String para1) {
		this.para1 = para1;
	}

	public void setPara2(String para2) {
		this.para2 = para2;
	}

	public void setPara3(String para3) {
		this.para3 = para3;
	}

	public void setPara4(String para4) {
		this.para4 = para4;
	}

	public void setPara5(String para5) {
		this.para5 = para5;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		type = RPCClient.urlEncode(type);
		para1 = RPCClient.urlEncode(para1);
		para2 = RPCClient.urlEncode(para2);
		para3 = RPCClient.urlEncode(para3);
		para4 = RPCClient.urlEncode(para4);
		para5 = RPCClient.urlEncode(para5);
	}
}
