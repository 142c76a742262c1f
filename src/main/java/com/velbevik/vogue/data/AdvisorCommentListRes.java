package com.velbevik.vogue.data;

import java.util.List;

/**
 * One page of a designer's comments.
 */
public class AdvisorCommentListRes extends CommonRes {
	private int code;
	private List<CommentInfo> list;

	public int getCode() {
		return code;
	}

	public List<CommentInfo> getList() {
		return list;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				CommentInfo commentInfo = list.get(index);
				if (commentInfo != null) {
					commentInfo.URLDecode();
				}
			}
		}
	}
}
