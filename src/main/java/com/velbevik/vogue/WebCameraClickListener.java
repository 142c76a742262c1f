/*
 * Launches the camera to take a photo into a new file, after hiding the head option menu and
 * checking that the SD card is available.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.utils.CommonUtils;

import java.io.File;

class WebCameraClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebCameraClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHeadOption();
        // With no SD card, a toast is shown and the camera never opens; photoFile keeps its old
        // value.
        if (!CommonUtils.isSdcardAvailable()) {
            Toast.makeText(activity, R.string.str_err_no_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds; for example, a clock value of 123456
        // gives the name "123456". It is kept on the activity so it outlives this call.
        activity.photoFile = new File(Common.APP_DIR, "" + System.currentTimeMillis());
        // Creates the app directory if needed, so the camera has somewhere to write.
        activity.photoFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera write the full image to this file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
        activity.startActivityForResult(intent, 107);
    }
}
