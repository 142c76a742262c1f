/*
 * Holds a set of integer version and flag values plus one URL string, set and read through plain
 * accessors. Only the URL goes through RPCClient.urlDecode, since the int fields hold no encoded
 * text.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

public class DeviceTokenInfo {
	private int showappbar;
	private int puzzleversion;//拼图版式信息版本
	private int makeupversion;// 美妆配置信息版本
	private int shownsxy;
	private int serverdate;
	private int girlpromotionver;
	private int hairversion;// 发型版本
	private int hairpromotionver;
	private String hairunlockurl;
	private int textversion;
	public int getTextversion() {
		return textversion;
	}
	public void setTextversion(int textversion) {
		this.textversion = textversion;
	}
	public int getServerdate() {
		return serverdate;
	}
	public void setServerdate(int serverdate) {
		this.serverdate = serverdate;
	}
	public int getShowappbar() {
		return showappbar;
	}
	public void setShowappbar(int showappbar) {
		this.showappbar = showappbar;
	}
	public int getPuzzleversion() {
		return puzzleversion;
	}
	public void setPuzzleversion(int puzzleversion) {
		this.puzzleversion = puzzleversion;
	}
	
	public int getMakeupversion() {
		return makeupversion;
	}
	public void setMakeupversion(int makeupversion) {
		this.makeupversion = makeupversion;
	}
	public int getShownsxy() {
		return shownsxy;
	}
	public void setShownsxy(int shownsxy) {
		this.shownsxy = shownsxy;
	}
	public int getGirlpromotionver() {
		return girlpromotionver;
	}
	public void setGirlpromotionver(int girlpromotionver) {
		this.girlpromotionver = girlpromotionver;
	}
	public int getHairversion() {
		return hairversion;
	}
	public void setHairversion(int hairversion) {
		this.hairversion = hairversion;
	}
	/**
	 * This accessor pair spells the property HairPromotionversion while the field is
	 * hairpromotionver; callers must use these method names.
	 */
	public int getHairPromotionversion() {
		return hairpromotionver;
	}
	public void setHairPromotionversion(int hairpromotionver) {
		this.hairpromotionver = hairpromotionver;
	}
	public String getHairunlockurl() {
		return hairunlockurl;
	}
	/**
	 * The lowercase "set" prefix stands as written, so code that sets the URL must call this exact
	 * name.
	 */
	public void sethairunlockurl(String hairunlockurl) {
		this.hairunlockurl = hairunlockurl;
	}
	/**
	 * Decodes in place, so a second call decodes the URL again; a null field is passed to
	 * RPCClient.urlDecode as is.
	 */
	public void URLDecode(){
		hairunlockurl=RPCClient.urlDecode(hairunlockurl);
	}

}
