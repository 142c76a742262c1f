package com.velbevik.vogue.data;

import java.util.List;

/**
 * The user's addresses.
 */
public class AddressListRes extends CommonRes {
	private int code;
	private List<AddressInfo> list;

	public int getCode() {
		return code;
	}

	public List<AddressInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				AddressInfo addressInfo = list.get(index);
				if (addressInfo != null) {
					addressInfo.URLDecode();
				}
			}
		}
	}
}
