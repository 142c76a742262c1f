package com.velbevik.vogue.orders;

import android.content.Intent;
import android.view.View;

/**
 * Picks a photo from the gallery; the result comes back under request code 106.
 */
class FromGalleryListener implements View.OnClickListener {

    final OrderEvaluationActivity activity;

    FromGalleryListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHead();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 106);
    }
}
