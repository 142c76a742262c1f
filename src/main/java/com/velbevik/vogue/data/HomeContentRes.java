/*
 * Reply wrapping a code and a HomeContentInfo; URLDecode passes decoding down to that info and
 * skips it when info is null.
 */
package com.velbevik.vogue.data;

public class HomeContentRes extends CommonRes {
	private int code;
	private HomeContentInfo info;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public HomeContentInfo getInfo() {
		return info;
	}

	public void setInfo(HomeContentInfo info) {
		this.info = info;
	}

	@Override
	public void URLDecode() {
		if (info != null) {
			info.URLDecode();
		}
	}

}
