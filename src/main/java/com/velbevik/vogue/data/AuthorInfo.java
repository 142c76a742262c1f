package com.velbevik.vogue.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevik.vogue.server.RPCClient;

/**
 * Chat profile of one user.
 */
public class AuthorInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AuthorInfoCreator();

	private String userid;
	private String nickname;// 昵称
	private String icon;// 头像
	private String subid;

	public AuthorInfo() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public AuthorInfo(Parcel source) {
		userid = source.readString();
		nickname = source.readString();
		icon = source.readString();
		subid = source.readString();
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public String getSubid() {
		return subid;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		userid = RPCClient.urlDecode(userid);
		nickname = RPCClient.urlDecode(nickname);
		icon = RPCClient.urlDecode(icon);
		subid = RPCClient.urlDecode(subid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(nickname);
		dest.writeString(icon);
		dest.writeString(subid);
	}
}
