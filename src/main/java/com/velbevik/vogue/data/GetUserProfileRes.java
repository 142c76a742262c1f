/*
 * Reply with a code and one AuthorInfo user; URLDecode forwards to the user's own decoding and
 * does nothing when user is null.
 */
package com.velbevik.vogue.data;

public class GetUserProfileRes extends CommonRes {
	private int code;
	private AuthorInfo user;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public AuthorInfo getUser() {
		return user;
	}
	public void setUser(AuthorInfo user) {
		this.user = user;
	}
	@Override
	public void URLDecode() {
		if (user!=null){
			user.URLDecode();
		}
		
	}
	

}
