/*
 * Handles a tap on the call-advisor control of the order detail screen. It reads the phone number
 * from the activity's advisor and shows a short toast when that number is empty. Otherwise it
 * opens a MyDialog showing the number, and the dialog's CallDialogListener does the dialing.
 */
package com.velbevik.vogue.orders;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.MyDialog;

class CallAdvisorClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CallAdvisorClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null advisor, as before any detail result has set it, makes the tap do nothing.
        if (activity.advisor != null) {
            String phone = activity.advisor.getPhone();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(activity,
                        R.string.str_advisor_phone_empty,
                        Toast.LENGTH_SHORT).show();
            } else {
                MyDialog dialog = new MyDialog(activity);
                dialog.setMessage(phone);
                dialog.setButtonTexts(R.string.str_cancel, R.string.str_call);
                // The dialog listener gets this listener, not the activity, and reaches the
                // activity through its field.
                dialog.setDialogListener(new CallDialogListener(this, phone));
                dialog.show();
            }
        }
    }
}
