package com.velbevik.vogue.account;

import android.view.View;

/**
 * 生活照片3项点击监听器
 *
 */
class LifePhoto3ClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    LifePhoto3ClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Life photo 3 is slot 7, as in fillUserInfo and UploadResultHandler.
        activity.showPhotoPreview(activity.lifePhoto3View, 7,
                activity.userInfo.getPhoto_life3());
    }
}
