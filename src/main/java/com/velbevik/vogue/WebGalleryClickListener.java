/*
 * On a tap, closes the head option panel, then either shows a short toast when no SD card is
 * available or opens the system picker for any image type, whose choice returns to the activity's
 * result handling.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.utils.CommonUtils;

class WebGalleryClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebGalleryClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel closes before the card check, so it is hidden on both paths.
        activity.hideHeadOption();
        if (!CommonUtils.isSdcardAvailable()) {
            Toast.makeText(activity, R.string.str_err_no_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back as the result of request 106.
        activity.startActivityForResult(intent, 106);
    }
}
