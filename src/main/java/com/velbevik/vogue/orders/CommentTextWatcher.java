/*
 * Caps the evaluation comment at 300 characters and keeps the remaining-count label current. After
 * each edit, text longer than 300 is cut back and written into the input with the cursor at the
 * end, and a toast warns. Otherwise the label shows 300 minus the length, so 120 typed characters
 * show 180.
 */
package com.velbevik.vogue.orders;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.velbevik.vogue.R;

class CommentTextWatcher implements TextWatcher {

    final OrderEvaluationActivity activity;

    CommentTextWatcher(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 300) {
            s.delete(300, s.length());
            // setText runs this watcher again on the cut text, whose 300 characters take the else
            // branch and show 0 left.
            activity.commentInput.setText(s);
            activity.commentInput.setSelection(s.length());
            Toast.makeText(activity, R.string.str_exceed_max_num, Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.countView.setText(String.format(activity.getString(R.string.str_can_input_count),
                    300 - s.length()));
        }
    }
}
