/*
 * Stand-in for Umeng push's agent: registers the device with a token made on the device, keeps
 * the aliases and the click handler, which a tapped notification reaches.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private final SharedPreferences preferences;
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /** One agent per application (a process has one; a host that starts the app anew gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Registers the device: its token is made once and kept; the callback gets it on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        final String registered = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(registered);
            }
        });
    }

    public boolean isRegistered() {
        return preferences.contains(KEY_TOKEN);
    }

    /** Binds an alias of the given type to this device; a device not registered yet gets none. */
    public boolean addAlias(String alias, String type) throws Exception {
        if (!isRegistered()) {
            return false;
        }
        return preferences.edit().putString("alias_" + type, alias).commit();
    }

    /** What the push service does when the user taps a notification it delivered. */
    public void onNotificationClicked(UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }
}
