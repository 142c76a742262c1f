package com.velbevik.vogue.data;

import java.util.List;

/**
 * Offline messages for one user, with an unread marker. Not a CommonRes, so whoever builds it
 * calls URLDecode.
 */
public class OffLineUserMsgInfo {
	private AuthorInfo user;// 用户信息
	private int imnewmessages;// 是否有未读信息
	private List<OffLineChatMsgInfo> list;// 离线信息

	/**
	 * @return the user
	 */
	public AuthorInfo getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(AuthorInfo user) {
		this.user = user;
	}

	/**
	 * @return the imnewmessages
	 */
	public int getImnewmessages() {
		return imnewmessages;
	}

	/**
	 * @param imnewmessages
	 *            the imnewmessages to set
	 */
	public void setImnewmessages(int imnewmessages) {
		this.imnewmessages = imnewmessages;
	}

	/**
	 * @return the list
	 */
	public List<OffLineChatMsgInfo> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<OffLineChatMsgInfo> list) {
		this.list = list;
	}
	
	/**
	 * Decodes the user and every non-null message in place; a missing user, list or entry is
	 * skipped rather than failing.
	 */
	public void URLDecode(){
		if (user!=null){
			user.URLDecode();
		}
		if (list!=null){
			for (int index=0;index<list.size();index++){
				OffLineChatMsgInfo msg=list.get(index);
				if (msg!=null){
					msg.URLDecode();
				}
			}
		}
	}
	
	

}
