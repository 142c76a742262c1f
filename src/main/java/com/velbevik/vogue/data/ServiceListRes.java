package com.velbevik.vogue.data;

import java.util.List;

/**
 * One page of services.
 */
public class ServiceListRes extends CommonRes {
	private int code;
	private List<ServiceInfo> list;

	public int getCode() {
		return code;
	}

	public List<ServiceInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				ServiceInfo serviceInfo = list.get(index);
				if (serviceInfo != null) {
					serviceInfo.URLDecode();
				}
			}
		}
	}
}
