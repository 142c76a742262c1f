/*
 * Reply carrying a code and an AdvisorCompleteInfo; URLDecode hands decoding to that info object
 * and skips it when the reply had none.
 */
package com.velbevik.vogue.data;

public class AdvisorRes extends CommonRes {
	private int code;
	private AdvisorCompleteInfo info;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	
	public AdvisorCompleteInfo getInfo() {
		return info;
	}
	public void setInfo(AdvisorCompleteInfo info) {
		this.info = info;
	}
	@Override
	public void URLDecode() {
		if (info!=null){
			info.URLDecode();
		}
		
	}
	
	
}
