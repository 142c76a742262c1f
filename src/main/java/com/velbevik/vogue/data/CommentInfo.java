package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * One comment on a designer, with its author and the service it was for.
 */
public class CommentInfo {
	private String commentid;
	private String content;
	private String adddate;
	private int score;
	private List<String> imgs;
	private SimpleUserInfo user;
	private SimpleServiceInfo goods;

	public String getCommentid() {
		return commentid;
	}

	public String getContent() {
		return content;
	}

	public String getAdddate() {
		return adddate;
	}

	public int getScore() {
		return score;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public SimpleUserInfo getUser() {
		return user;
	}

	public SimpleServiceInfo getGoods() {
		return goods;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		commentid = RPCClient.urlDecode(commentid);
		content = RPCClient.urlDecode(content);
		adddate = RPCClient.urlDecode(adddate);
		if (imgs != null) {
			for (int index = 0; index < imgs.size(); index++) {
				imgs.set(index, RPCClient.urlDecode(imgs.get(index)));
			}
		}
		if (user != null) {
			user.URLDecode();
		}
		if (goods != null) {
			goods.URLDecode();
		}
	}
}
