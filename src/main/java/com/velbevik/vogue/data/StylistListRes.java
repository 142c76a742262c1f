package com.velbevik.vogue.data;

import java.util.List;

/**
 * The designers online now.
 */
public class StylistListRes extends CommonRes {
	private int code;
	private List<StylistInfo> list;

	public int getCode() {
		return code;
	}

	public List<StylistInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				StylistInfo stylistInfo = list.get(index);
				if (stylistInfo != null) {
					stylistInfo.URLDecode();
				}
			}
		}
	}
}
