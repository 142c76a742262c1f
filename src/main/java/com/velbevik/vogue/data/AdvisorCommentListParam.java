package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Paged request for a designer's comments; preid carries the id of the last comment already
 * pulled, and pagesize the number of records per page.
 */
public class AdvisorCommentListParam extends CommonParam {
	private String designerid;// 发型师id
	private String preid;// 上次拉到评论id
	private int pagesize;// 单页记录数
	public AdvisorCommentListParam(Context context) {
		super(context);
		
	}
	
	/**
	 * @return the designerid
	 */
	public String getDesignerid() {
		return designerid;
	}

	/**
	 * @param designerid the designerid to set
	 */
	public void setDesignerid(String designerid) {
		this.designerid = designerid;
	}

	/**
	 * @return the preid
	 */
	public String getPreid() {
		return preid;
	}

	/**
	 * @param preid the preid to set
	 */
	public void setPreid(String preid) {
		this.preid = preid;
	}

	/**
	 * @return the pagesize
	 */
	public int getPagesize() {
		return pagesize;
	}

	/**
	 * @param pagesize the pagesize to set
	 */
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * The base encoder runs first so the shared device fields are encoded too; pagesize is numeric
	 * and is sent as is.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		designerid=RPCClient.urlEncode(designerid);
		preid=RPCClient.urlEncode(preid);
		
	}
	

}
