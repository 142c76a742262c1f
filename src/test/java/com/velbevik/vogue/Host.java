package com.velbevik.vogue;

import android.graphics.Bitmap;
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
        // The graphics library's JNI constants, which a phone sets up before the app runs, are
        // set up here on the main thread: set up first by an image thread while the JVM exits,
        // they abort it.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }
}
