package com.velbevik.vogue.data;

import java.util.List;

/**
 * One page of the user's designers.
 */
public class AdvisorListRes extends CommonRes {
	private int code;
	private List<AdvisorInfo> list;

	public int getCode() {
		return code;
	}

	public List<AdvisorInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				AdvisorInfo advisorInfo = list.get(index);
				if (advisorInfo != null) {
					advisorInfo.URLDecode();
				}
			}
		}
	}
}
