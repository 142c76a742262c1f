/*
 * Click listener that previews the upper-body photo with its view, the stored URL and flag 3,
 * which UploadResultHandler maps to setPhoto_upper.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 上半身照片项点击监听器
 *
 */
class UpperPhotoClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    UpperPhotoClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showPhotoPreview(activity.upperImageView, 3,
                activity.userInfo.getPhoto_upper());
    }
}
