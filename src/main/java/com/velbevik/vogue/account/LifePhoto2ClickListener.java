package com.velbevik.vogue.account;

import android.view.View;

/**
 * 生活照片2项点击监听器
 *
 */
class LifePhoto2ClickListener implements View.OnClickListener {
    final ImageFileActivity activity;

    LifePhoto2ClickListener(ImageFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Life photo 2 is slot 6, as in fillUserInfo and UploadResultHandler.
        activity.showPhotoPreview(activity.lifePhoto2View, 6,
                activity.userInfo.getPhoto_life2());
    }
}
