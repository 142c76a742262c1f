package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * Details of one designer, with recent comments and work images.
 */
public class AdvisorCompleteInfo {
	private String icon;// 头像
	private String description;
	private int commentnum;// 评论数
	private float score;// 评分
	private List<CommentInfo> comments;
	private List<String> imgs;// 作品图片

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public float getScore() {
		return score;
	}

	public List<CommentInfo> getComments() {
		return comments;
	}

	public List<String> getImgs() {
		return imgs;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		icon = RPCClient.urlDecode(icon);
		description = RPCClient.urlDecode(description);
		if (comments != null) {
			for (int index = 0; index < comments.size(); index++) {
				CommentInfo commentInfo = comments.get(index);
				if (commentInfo != null) {
					commentInfo.URLDecode();
				}
			}
		}
		if (imgs != null) {
			for (int index = 0; index < imgs.size(); index++) {
				imgs.set(index, RPCClient.urlDecode(imgs.get(index)));
			}
		}
	}
}
