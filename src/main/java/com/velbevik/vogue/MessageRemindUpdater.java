/*
 * Loads the reminder setting from a reply: on result 200 with reply code 1, remindState takes the
 * server's closenewmsg value. For 0 or 1 the settings label is set and a matching analytics event
 * is logged; MessageRemindToggleTask later flips the same field.
 */
package com.velbevik.vogue;

import com.velbevik.vogue.data.MessageRemindRes;
import com.umeng.analytics.MobclickAgent;

class MessageRemindUpdater implements Runnable {
    final HomeActivity activity;
    private final int resultCode;
    private final Object result;

    MessageRemindUpdater(HomeActivity a, int resultCode, Object result) {
        activity = a;
        this.resultCode = resultCode;
        this.result = result;
    }

    public void run()
    {
        if (resultCode == 200) {
            MessageRemindRes res = (MessageRemindRes) result;
            if (res != null) {
                if (res.getCode() == 1) {
                    // Values other than 0 or 1 are still stored, but they leave the label
                    // untouched and log no event.
                    activity.remindState = res.getClosenewmsg();
                    if (activity.remindState == 0) {
                        MobclickAgent.onEvent(activity, "settings_opentip");
                        activity.remindSettingText.setText(R.string.str_close_msg_remind);
                    } else if (activity.remindState == 1) {
                        MobclickAgent.onEvent(activity, "settings_offtip");
                        activity.remindSettingText.setText(R.string.str_open_msg_remind);
                    }
                }
            }
        }
    }
}
