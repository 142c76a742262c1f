/* Stand-in for Umeng push's notification click handler: the base actions of a tapped notification. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** A tapped notification: one with the sender's own payload is a custom action, any other opens the app. */
    void handleMessage(Context context, UMessage msg) {
        if (msg.custom != null) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The stand-in's notifications carry no URL. */
    public void openUrl(Context context, UMessage msg) {
    }

    /** The stand-in's notifications name no activity. */
    public void openActivity(Context context, UMessage msg) {
    }

    /** The base handler leaves custom actions to the app. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
