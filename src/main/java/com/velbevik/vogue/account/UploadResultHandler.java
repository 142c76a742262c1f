/*
 * Applies a photo upload response to the image file screen. It first hides the loading shadow and
 * spinner. Then, on HTTP 200 with code 1 and a non-empty URL, it shows the new bitmap, stores the
 * URL in the userInfo field chosen by the response flag, and saves the user info. Any other
 * outcome ends in a failure toast.
 */
package com.velbevik.vogue.account;

import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.EditProfileRes;

/**
 * 上传到服务器的响应处理
 * 
 */
class UploadResultHandler implements Runnable {
	final ImageFileActivity activity;
	private final int statusCode;
	private final Object response;

	UploadResultHandler(ImageFileActivity activity, int statusCode,
			Object response) {
		this.activity = activity;
		this.statusCode = statusCode;
		this.response = response;
	}

	@Override
	public void run() {
		// The loading indicators are hidden on every path, success or failure.
		activity.shadowView.setVisibility(View.GONE);
		activity.loadingImage.setVisibility(View.GONE);
		if (statusCode == 200) {
			EditProfileRes res = (EditProfileRes) response;
			if (res != null && res.getCode() == 1) {
				if (res.getUrl() != null && res.getUrl().length() != 0) {
					// The preview is updated only when both a target view and a bitmap are set.
					if (activity.currentImageView != null
							&& activity.photoBitmap != null) {
						activity.currentImageView
								.setImageBitmap(activity.photoBitmap);
					}
					// Flags 1 to 4 are the front, side, upper and full photos, 5 to 8 the four
					// life photos, and 0 the icon; for example, flag 2 stores the URL as
					// photo_side.
					switch (res.getFlag()) {
					case 1:
						activity.userInfo.setPhoto_front(res.getUrl());
						break;
					case 2:
						activity.userInfo.setPhoto_side(res.getUrl());
						break;
					case 3:
						activity.userInfo.setPhoto_upper(res.getUrl());
						break;
					case 4:
						activity.userInfo.setPhoto_full(res.getUrl());
						break;
					case 5:
						activity.userInfo.setPhoto_life1(res.getUrl());
						break;
					case 6:
						activity.userInfo.setPhoto_life2(res.getUrl());
						break;
					case 7:
						activity.userInfo.setPhoto_life3(res.getUrl());
						break;
					case 8:
						activity.userInfo.setPhoto_life4(res.getUrl());
						break;
					case 0:
						activity.userInfo.setIcon(res.getUrl());
						break;
					// An unknown flag changes no field, yet the user info is still saved below.
					default:
						break;
					}
					UserConfig.getInstance().saveUserInfo(activity.userInfo);
				} else
					Toast.makeText(activity,
							R.string.str_upload_photo_fail, Toast.LENGTH_SHORT)
							.show();
			} else {
				// Reached when the body is missing or its code is not 1.
				Toast.makeText(activity, R.string.str_upload_photo_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else
			activity.handler.post(new UploadFailToast(this));
	}
}
