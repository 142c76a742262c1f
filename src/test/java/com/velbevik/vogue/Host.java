package com.velbevik.vogue;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

/** What a phone has and Robolectric's device lacks; every test calls {@link #device()} first. */
public final class Host {

    private Host() {
    }

    /** The device's ANDROID_ID, which a phone always has and the app's device UUID comes from. */
    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1f0c3e9b7d2468");
    }
}
