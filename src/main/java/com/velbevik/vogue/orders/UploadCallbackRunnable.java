/*
 * Handles an upload reply on the evaluation screen and hides the progress indicator first in every
 * case. Code 200 with result code 1 sets RESULT_OK and finishes, so the activity that started this
 * screen receives that result. Any other outcome shows the write-failed toast and keeps the screen
 * open for another try.
 */
package com.velbevik.vogue.orders;

import android.app.Activity;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.UploadCallBackRes;

class UploadCallbackRunnable implements Runnable {

    final OrderEvaluationActivity activity;

    private final int code;

    private final Object response;

    UploadCallbackRunnable(OrderEvaluationActivity activity, int code, Object response) {
        this.activity = activity;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        activity.hideProgress();
        if (code == 200) {
            // A null response only reaches the toast below, because the cast of null succeeds and
            // the null check follows.
            UploadCallBackRes result = (UploadCallBackRes) response;
            if (result != null && result.getCode() == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();

            } else {
                Toast.makeText(activity,
                        R.string.str_write_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity,
                    R.string.str_write_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
