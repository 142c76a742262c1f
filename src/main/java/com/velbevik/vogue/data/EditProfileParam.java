package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Parameters of an avatar or photo upload; the image bytes travel separately as a multipart
 * file.
 */
public class EditProfileParam extends CommonParam {
	private String userid;// 用户id
	private int size;// 文件大小
	private String fmd5;// 文件md5
	private int flag;// 照片位置

	public EditProfileParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setFmd5(String fmd5) {
		this.fmd5 = fmd5;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		fmd5 = RPCClient.urlEncode(fmd5);
	}
}
