/*
 * Handles the reply to an image upload on the evaluation screen. A code 200 reply with result code
 * 1 calls confirmUpload only when its status equals activity.requestId. Replies whose status no
 * longer matches are dropped, with the progress indicator still shown. A failed reply hides the
 * progress and shows the write-failed toast.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.UploadImageRes;

class UploadImageResultRunnable implements Runnable {

    final OrderEvaluationActivity activity;

    private final int code;

    private final Object response;

    private final int status;

    UploadImageResultRunnable(OrderEvaluationActivity activity, int code, Object response, int status) {
        this.activity = activity;
        this.code = code;
        this.response = response;
        this.status = status;
    }

    @Override
    public void run() {
        if (code == 200) {
            UploadImageRes result = (UploadImageRes) response;
            if (result != null && result.getCode() == 1) {
                // With requestId 3, a successful reply tagged 2 does nothing, while one tagged 3
                // confirms the upload.
                if (activity.requestId == status) {
                    activity.confirmUpload();
                }
            } else {
                activity.hideProgress();
                Toast.makeText(activity,
                        R.string.str_write_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.hideProgress();
            Toast.makeText(activity, R.string.str_write_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
