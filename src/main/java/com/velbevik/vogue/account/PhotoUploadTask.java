/*
 * Uploads one photo for ImageFileActivity: the bitmap is compressed to a JPEG at quality 100 and
 * hashed with MD5, then RPCClient.editProfile sends the bytes with the user id, byte count, hash
 * and the selected slot, with the activity passed along.
 */
package com.velbevik.vogue.account;

import android.graphics.Bitmap;

import com.velbevik.vogue.data.EditProfileParam;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.MD5Utils;

/**
 * 上传形象照片
 * 
 */
class PhotoUploadTask implements Runnable {
	final ImageFileActivity activity;
	/**
	 * Kept as given and compressed only when the task runs.
	 */
	private final Bitmap bitmap;

	PhotoUploadTask(ImageFileActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// As AvatarUploadTask, but the flag is the selected photo slot (1 to 8), which the reply
		// echoes back to UploadResultHandler.
		byte[] byteArray = BitmapUtils.compressToBytes(bitmap,
				Bitmap.CompressFormat.JPEG, 100, false);
		String fmd5 = MD5Utils.getMd5(byteArray);
		EditProfileParam param = new EditProfileParam(activity);
		param.setUserid(activity.userInfo.getUserid());
		param.setSize(byteArray.length);
		param.setFmd5(fmd5);
		// The slot is read when the task runs, not when it is built, so a slot change in between
		// applies to this upload.
		param.setFlag(activity.selectedPhotoIndex);
		RPCClient.getInstance().editProfile(param, activity, byteArray);
	}
}
