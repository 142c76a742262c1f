/*
 * Click listener that previews the first life photo with lifePhoto1View and flag 5, which
 * UploadResultHandler maps to setPhoto_life1.
 */
package com.velbevik.vogue.account;

import android.view.View;

/**
 * 生活照片项点击监听器
 *
 */
class LifePhotoClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    LifePhotoClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showPhotoPreview(activity.lifePhoto1View, 5,
                activity.userInfo.getPhoto_life1());
    }
}
