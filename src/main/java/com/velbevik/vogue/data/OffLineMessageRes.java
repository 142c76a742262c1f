package com.velbevik.vogue.data;

import java.util.List;

/**
 * Messages received while offline, grouped by sender.
 */
public class OffLineMessageRes extends CommonRes {
	private List<OffLineUserMsgInfo> list;
	private long timestamp;

	public List<OffLineUserMsgInfo> getList() {
		return list;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				OffLineUserMsgInfo offLineUserMsgInfo = list.get(index);
				if (offLineUserMsgInfo != null) {
					offLineUserMsgInfo.URLDecode();
				}
			}
		}
	}
}
