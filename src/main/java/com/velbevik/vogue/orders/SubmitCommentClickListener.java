/*
 * Submits the evaluation comment when tapped. An empty or null input shows a toast that a comment
 * is required and sends nothing; otherwise the activity's submitComment runs.
 */
package com.velbevik.vogue.orders;

import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;

class SubmitCommentClickListener implements View.OnClickListener {

    final OrderEvaluationActivity activity;

    SubmitCommentClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only zero length counts as empty, so text made of spaces is submitted.
        if (activity.commentInput.getText() == null
                || activity.commentInput.getText().length() == 0) {
            Toast.makeText(activity, R.string.str_comment_cannot_void,
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.submitComment();
        }
    }
}
