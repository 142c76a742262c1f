/*
 * Mutable holder for one chat message, with a getter and setter for each field. Nothing is
 * validated or derived: each setter stores its value as given. Unset strings read as null, ints as
 * 0 and the boolean as false.
 */
package com.velbevik.vogue.data;

/**
 * One chat message as the app keeps it (database, list, socket); it is not read from the
 * server.
 */
public class ChatMsgInfo {
	/**
	 * msgid is the only identity field. getMsgid and getId both read it, so there is no separate
	 * id to keep in step.
	 */
	private String msgid;
	private String userId;
	private String userIcon;
	private String targetId;
	private String subId;
	private String targetName;
	private String targetIcon;
	private String msg;
	/**
	 * No unit or clock source is applied here; the value is stored exactly as set.
	 */
	private long timestamp;
	/**
	 * direction, sendState and msgType are plain ints with no range check; an unset one reads as
	 * 0.
	 */
	private int direction;
	private int sendState;
	private int msgType;
	private String localPath;
	private int w;
	private int h;
	/**
	 * read stays false until setRead(true) is called.
	 */
	private boolean read;
	/**
	 * uploadReqestId keeps this spelling in its getter and setter, so callers must use the same
	 * name.
	 */
	private int uploadReqestId;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetIcon() {
		return targetIcon;
	}

	public void setTargetIcon(String targetIcon) {
		this.targetIcon = targetIcon;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public int getUploadReqestId() {
		return uploadReqestId;
	}

	public void setUploadReqestId(int uploadReqestId) {
		this.uploadReqestId = uploadReqestId;
	}

	/**
	 * Same value as getMsgid(); ChatAdapter asks for it under this name when a message is resent.
	 */
	public String getId() {
		// Returns the field itself, so a setMsgid call changes what both getters return.
		return msgid;
	}
}
