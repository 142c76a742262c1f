/*
 * Response pairing a status code with one DeviceTokenInfo; URLDecode forwards to that info only
 * when it is non-null.
 */
package com.velbevik.vogue.data;

public class UpdateDeviceTokenRes extends CommonRes {
	private int code;
	private DeviceTokenInfo info;
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public DeviceTokenInfo getInfo() {
		return info;
	}

	public void setInfo(DeviceTokenInfo info) {
		this.info = info;
	}

	@Override
	public void URLDecode() {
		if (info != null) {
			info.URLDecode();
		}
	}

}
