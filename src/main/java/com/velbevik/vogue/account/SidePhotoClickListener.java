/*
 * Click listener that previews the side photo with its view, the stored URL and flag 2, which
 * UploadResultHandler maps to setPhoto_side.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 侧面照片项点击监听器
 *
 */
class SidePhotoClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    SidePhotoClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showPhotoPreview(activity.sideImageView, 2,
                activity.userInfo.getPhoto_side());
    }
}
