package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * One page of shows, with the banner (icon, title and url) shown above the list.
 */
public class ShowListRes extends CommonRes {
	private int code;
	private List<ShowInfo> list;
	private String entericon;
	private String entertitle;
	private String enterurl;

	public int getCode() {
		return code;
	}

	public List<ShowInfo> getList() {
		return list;
	}

	public String getEntericon() {
		return entericon;
	}

	public String getEntertitle() {
		return entertitle;
	}

	public String getEnterurl() {
		return enterurl;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		entericon = RPCClient.urlDecode(entericon);
		entertitle = RPCClient.urlDecode(entertitle);
		enterurl = RPCClient.urlDecode(enterurl);
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				ShowInfo showInfo = list.get(index);
				if (showInfo != null) {
					showInfo.URLDecode();
				}
			}
		}
	}
}
