/*
 * Handles the reply to a comment submission on the UI thread. A code of 200 with a result whose
 * own code is 1 stores the returned comment id as uploadId and starts uploading images under that
 * id, leaving the progress indicator up for that next step. Every other case hides the progress
 * and shows a toast, which uses the server's error message when a result exists.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.AddCommentRes;

class CommentResultRunnable implements Runnable {

    final OrderEvaluationActivity activity;

    private final int code;

    private final Object response;

    CommentResultRunnable(OrderEvaluationActivity activity, int code, Object response) {
        this.activity = activity;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        if (code == 200) {
            AddCommentRes result = (AddCommentRes) response;
            if (result != null) {
                if (result.getCode() == 1) {
                    activity.uploadId = result.getCommentid();
                    activity.uploadImages(result.getCommentid());
                } else {
                    activity.hideProgress();
                    Toast.makeText(activity, result.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.hideProgress();
                Toast.makeText(activity, R.string.str_comment_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.hideProgress();
            Toast.makeText(activity, R.string.str_comment_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
