/*
 * Holds one show entry from the server: a before image, a list of after images, links to a service
 * and a designer, share text, a like count and the posting user. URLDecode runs every string
 * field, every after entry and the nested user through decoding in place. likes and liked are left
 * untouched by it. They are the only fields with setters, so the like state can be changed on the
 * object after it is built.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * One show entry: before and after images, the service and designer behind it, and its likes.
 */
public class ShowInfo {
	private String id;
	private String title;
	private String comments;
	private String no;
	private String before;
	/**
	 * URLDecode overwrites entries with set, so this must be a mutable list; getAfter returns this
	 * same list.
	 */
	private List<String> after;
	private String buildurl;
	private String goodsid;
	private String goodsurl;
	private String designerid;
	/**
	 * Plain ints that decoding never touches; setLikes and setLiked overwrite them with no check
	 * that keeps the two consistent.
	 */
	private int likes;
	private int liked;
	private String description;
	private String shareurl;
	private String sharetitle;
	private String shareicon;
	/**
	 * May be null; decoding is handed to SimpleUserInfo.URLDecode.
	 */
	private SimpleUserInfo user;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getComments() {
		return comments;
	}

	public String getNo() {
		return no;
	}

	public String getBefore() {
		return before;
	}

	public List<String> getAfter() {
		return after;
	}

	public String getBuildurl() {
		return buildurl;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodsurl() {
		return goodsurl;
	}

	public String getDesignerid() {
		return designerid;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public String getDescription() {
		return description;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public String getShareicon() {
		return shareicon;
	}

	public SimpleUserInfo getUser() {
		return user;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		id = RPCClient.urlDecode(id);
		title = RPCClient.urlDecode(title);
		comments = RPCClient.urlDecode(comments);
		no = RPCClient.urlDecode(no);
		before = RPCClient.urlDecode(before);
		buildurl = RPCClient.urlDecode(buildurl);
		goodsid = RPCClient.urlDecode(goodsid);
		goodsurl = RPCClient.urlDecode(goodsurl);
		designerid = RPCClient.urlDecode(designerid);
		description = RPCClient.urlDecode(description);
		shareurl = RPCClient.urlDecode(shareurl);
		sharetitle = RPCClient.urlDecode(sharetitle);
		shareicon = RPCClient.urlDecode(shareicon);
		// Each after entry is replaced in its own slot, so the image order and count stay the
		// same.
		if (after != null) {
			for (int index = 0; index < after.size(); index++) {
				after.set(index, RPCClient.urlDecode(after.get(index)));
			}
		}
		if (user != null) {
			user.URLDecode();
		}
	}
}
