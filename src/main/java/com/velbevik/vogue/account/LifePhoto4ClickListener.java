package com.velbevik.vogue.account;

import android.view.View;

/**
 * 生活照片4项点击监听器
 *
 */
class LifePhoto4ClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    LifePhoto4ClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Life photo 4 is slot 8, as in fillUserInfo and UploadResultHandler.
        activity.showPhotoPreview(activity.lifePhoto4View, 8,
                activity.userInfo.getPhoto_life4());
    }
}
