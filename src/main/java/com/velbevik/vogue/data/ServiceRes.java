/*
 * Response pairing a status code with one ServiceInfo; URLDecode forwards to that info when it is
 * present and does nothing otherwise.
 */
package com.velbevik.vogue.data;

public class ServiceRes extends CommonRes {
	private int code;
	private ServiceInfo info;//服务信息

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ServiceInfo getInfo() {
		return info;
	}

	public void setInfo(ServiceInfo info) {
		this.info = info;
	}

	@Override
	public void URLDecode() {
		if (info != null) {
			info.URLDecode();
		}
	}

}
