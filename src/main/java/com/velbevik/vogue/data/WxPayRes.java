/*
 * Response pairing a status code with a WxPayInfo; URLDecode forwards to the info and skips it
 * when it is null.
 */
package com.velbevik.vogue.data;

public class WxPayRes extends CommonRes {
	private int code;
	private WxPayInfo info;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public WxPayInfo getInfo() {
		return info;
	}

	public void setInfo(WxPayInfo info) {
		this.info = info;
	}

	@Override
	public void URLDecode() {
		if (info != null) {
			info.URLDecode();
		}
	}

}
