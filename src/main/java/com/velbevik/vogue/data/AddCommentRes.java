/*
 * Reply to an add-comment call: a numeric code, the new comment id and an error text. URLDecode
 * decodes both strings in place.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

public class AddCommentRes extends CommonRes {
	private int code;
	private String commentid;// 评论id
	private String errmsg;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getCommentid() {
		return commentid;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	/**
	 * Overrides the empty CommonRes body; code is an int, so it needs no decoding.
	 */
	@Override
	public void URLDecode() {
		this.commentid=RPCClient.urlDecode(commentid);
		this.errmsg=RPCClient.urlDecode(errmsg);
	}
	

}
