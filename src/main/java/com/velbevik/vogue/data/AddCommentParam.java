package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request to comment on an order: text, a score and the number of images uploaded with it.
 */
public class AddCommentParam extends CommonParam {
	private String orderid;// 订单id
	private String content;// 评论内容
	private String userid;// 用户id
	private int imgs;// 图片数
	private float score;// 评分

	public AddCommentParam(Context context) {
		super(context);
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setImgs(int imgs) {
		this.imgs = imgs;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		orderid = RPCClient.urlEncode(orderid);
		content = RPCClient.urlEncode(content);
		userid = RPCClient.urlEncode(userid);
	}
}
