package com.velbevik.vogue.data;

import java.util.List;

/**
 * Profiles of several users.
 */
public class GetUserProfileListRes extends CommonRes {
	private int code;
	private List<AuthorInfo> list;

	public int getCode() {
		return code;
	}

	public List<AuthorInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				AuthorInfo authorInfo = list.get(index);
				if (authorInfo != null) {
					authorInfo.URLDecode();
				}
			}
		}
	}
}
