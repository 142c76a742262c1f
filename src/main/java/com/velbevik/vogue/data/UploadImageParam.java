package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Parameters of one uploaded image or audio file; the bytes travel separately as a multipart
 * file.
 */
public class UploadImageParam extends CommonParam {
	private int flag;// 用途标记
	private String id;
	private int size;// 文件大小
	private int pnum;// 文件总数
	private int serial;// 序号
	private int purpose;
	private String fmd5;// 文件md5
	private int w;
	private int h;
	private String promotionid;

	public UploadImageParam(Context context) {
		super(context);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setPnum(int pnum) {
		this.pnum = pnum;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}

	public void setFmd5(String fmd5) {
		this.fmd5 = fmd5;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setPromotionid(String promotionid) {
		this.promotionid = promotionid;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		id = RPCClient.urlEncode(id);
		fmd5 = RPCClient.urlEncode(fmd5);
		promotionid = RPCClient.urlEncode(promotionid);
	}
}
