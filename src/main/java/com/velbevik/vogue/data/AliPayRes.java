package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Alipay payment info: info is the order string handed to the Alipay SDK.
 */
public class AliPayRes extends CommonRes {
	private int code;
	private String info;

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		info = RPCClient.urlDecode(info);
	}
}
