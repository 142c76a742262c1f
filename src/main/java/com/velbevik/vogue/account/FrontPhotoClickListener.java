/*
 * Click listener that opens the front photo preview with its view, the stored URL and flag 1,
 * which UploadResultHandler maps to setPhoto_front.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 正面照片项点击监听器
 *
 */
class FrontPhotoClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    FrontPhotoClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showPhotoPreview(activity.frontImageView, 1,
                activity.userInfo.getPhoto_front());
    }
}
