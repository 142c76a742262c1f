/*
 * Starts the system camera to take a photo for the evaluation screen. It first hides the
 * activity's head panel and stops with a toast when the SD card check fails. It then builds a
 * timestamped JPEG path under DCIM/Camera, stores it in activity.cameraFile and gives its Uri to
 * the camera as the output target, so the activity knows where the picture lands.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CameraClickListener implements View.OnClickListener {

    final OrderEvaluationActivity activity;

    CameraClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHead();
        if (!CommonUtils.isSdcardAvailable()) {
            Toast.makeText(activity,
                    R.string.str_err_no_sdcard,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date date = new Date(System.currentTimeMillis());
        // Names have one-second resolution, made of year, month, day, an underscore, then hour,
        // minute and second digits, so two photos in the same second share one path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filePath = Environment.getExternalStorageDirectory()
                .toString() + "/DCIM/Camera/" + format.format(date) + ".jpg";
        activity.cameraFile = new File(filePath);
        // Creates the Camera folder when it is missing so the camera app can write the file there.
        activity.cameraFile.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(activity.cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 107 is the request code that the activity's onActivityResult receives along with this
        // capture's result.
        activity.startActivityForResult(intent,
                107);
    }
}
