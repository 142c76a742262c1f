package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One chat list entry: user and target ids, the latest content with its date, icons, nickname and
 * a new-message count. Not a CommonRes, so callers invoke URLDecode themselves.
 */
public class ChatUserListMsgInfo {
	private String userId;
	private String targetId;
	private long date;
	private String lastestContent;
	private String userIcon;
	private int newMessageCount;
	private String nickname;// 昵称
	private String targetIcon;
	private int msgType;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the targetId
	 */
	public String getTargetId() {
		return targetId;
	}

	/**
	 * @param targetId the targetId to set
	 */
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * @return the lastestContent
	 */
	public String getLastestContent() {
		return lastestContent;
	}

	/**
	 * @param lastestContent the lastestContent to set
	 */
	public void setLastestContent(String lastestContent) {
		this.lastestContent = lastestContent;
	}

	/**
	 * @return the userIcon
	 */
	public String getUserIcon() {
		return userIcon;
	}

	/**
	 * @param userIcon the userIcon to set
	 */
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	/**
	 * @param newMessageCount the newMessageCount to set
	 */
	public void setNewMsgCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	/**
	 * The accessors are named NewMsgCount although the field is newMessageCount.
	 */
	public int getNewMsgCount() {
		return newMessageCount;
	}
	
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the targetIcon
	 */
	public String getTargetIcon() {
		return targetIcon;
	}

	/**
	 * @param targetIcon the targetIcon to set
	 */
	public void setTargetIcon(String targetIcon) {
		this.targetIcon = targetIcon;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * Replaces each listed string with its decoded form in place, so a second call decodes again;
	 * run it once per received object. date, msgType and the count are numeric and untouched.
	 */
	public void URLDecode() {
		lastestContent = RPCClient.urlDecode(lastestContent);
		targetId = RPCClient.urlDecode(targetId);
		userId = RPCClient.urlDecode(userId);
		userIcon = RPCClient.urlDecode(userIcon);
		nickname = RPCClient.urlDecode(nickname);
		targetIcon = RPCClient.urlDecode(targetIcon);
	}

}
