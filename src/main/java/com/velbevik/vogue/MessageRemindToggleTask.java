/*
 * Applies the reply to a request that flips the message-reminder setting. On reply code 1 it
 * switches remindState between 0 and 1, sets the matching menu label and toast, and closes the
 * settings menu. Another reply code shows the server's error text and leaves the state as it was.
 */
package com.velbevik.vogue;

import android.widget.Toast;

import com.velbevik.vogue.data.EditUserRes;

class MessageRemindToggleTask implements Runnable {
    final HomeActivity activity;
    private final int resultCode;
    private final Object result;

    MessageRemindToggleTask(HomeActivity a, int resultCode, Object result) {
        activity = a;
        this.resultCode = resultCode;
        this.result = result;
    }

    public void run() {
        if (resultCode == 200) {
            EditUserRes res = (EditUserRes) result;
            if (res != null) {
                if (res.getCode() == 1) {
                    // The flip reads the old value: 1 becomes 0 and 0 becomes 1. Any other value
                    // leaves state, label and toast unchanged, yet the menu still closes below.
                    if (activity.remindState == 1) {
                        activity.remindState = 0;
                        activity.remindSettingText.setText(R.string.str_close_msg_remind);
                        Toast.makeText(activity, R.string.str_toast_open_remind, Toast.LENGTH_SHORT).show();
                    } else if (activity.remindState == 0) {
                        activity.remindState = 1;
                        activity.remindSettingText.setText(R.string.str_open_msg_remind);
                        Toast.makeText(activity, R.string.str_toast_close_remind, Toast.LENGTH_SHORT).show();
                    }
                    activity.setMenuVisible(false, true);
                } else {
                    Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
