package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * The appointment times of one day (date as yyyyMMdd).
 */
public class OrderTimeInfo {
	private int date;
	private String name1;
	private String name2;
	private List<TimeInfo> list;

	public int getDate() {
		return date;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public List<TimeInfo> getList() {
		return list;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		name1 = RPCClient.urlDecode(name1);
		name2 = RPCClient.urlDecode(name2);
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				TimeInfo timeInfo = list.get(index);
				if (timeInfo != null) {
					timeInfo.URLDecode();
				}
			}
		}
	}
}
