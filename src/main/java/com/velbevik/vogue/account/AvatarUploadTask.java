/*
 * Uploads the account's current avatar bitmap as a profile edit. It compresses headBitmap to JPEG
 * at quality 100, records the byte count and MD5 of those bytes, and hands the bytes together with
 * the activity to RPCClient.editProfile.
 */
package com.velbevik.vogue.account;

import android.graphics.Bitmap;

import com.velbevik.vogue.data.EditProfileParam;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.MD5Utils;

/**
 * 个人信息 上传并保存头像
 * 
 */
class AvatarUploadTask implements Runnable {
	final AccountActivity activity;

	AvatarUploadTask(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		byte[] byteArray = BitmapUtils.compressToBytes(activity.headBitmap,
				Bitmap.CompressFormat.JPEG, 100, false);
		String fmd5 = MD5Utils.getMd5(byteArray);
		EditProfileParam param = new EditProfileParam(activity);
		param.setUserid(activity.userInfo.getUserid());
		param.setSize(byteArray.length);
		param.setFmd5(fmd5);
		// Flag 0 is the value that UploadResultHandler maps to the user icon URL.
		param.setFlag(0);
		RPCClient.getInstance().editProfile(param, activity, byteArray);
	}
}
