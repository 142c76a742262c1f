package com.velbevik.vogue.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * The UUID is held statically, so only the first instance computes it. Later instances return the
 * same value.
 */
public class DeviceUUIDFactory {
    protected static UUID deviceUuid;

    // ANDROID_ID value that is treated as unusable
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    public DeviceUUIDFactory(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceUUIDFactory.class) {
                // This is checked again inside the lock so that two threads cannot both compute
                // it.
                if (deviceUuid == null) {
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                    final String id = prefs.getString("uuid", null);

                    // Use previously stored UUID, if one exists
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);

                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Use the Android ID unless it's broken, in which case
                        // fallback on deviceId,
                        // unless it's not available,
                        // then fallback on a random UUID
                        try {
                            if (androidId != null && !androidId.equals(BAD_ANDROID_ID)) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always gives the same UUID.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                        .getDeviceId();
                                // A random UUID differs on each process start, because it is not
                                // written to the preferences.
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a UUID for the current android device.
     * 
     * A UUID stored in the default SharedPreferences under "uuid" is used if
     * present. Otherwise the UUID is derived from ANDROID_ID if appropriate,
     * falling back on TelephonyManager.getDeviceId() if ANDROID_ID is known to
     * be incorrect, and finally falling back on a random UUID if getDeviceId()
     * does not return a value. The generated UUID is not stored.
     * 
     * @return a UUID that may be used to identify the device.
     */
    public UUID getDeviceUUID() {
        return deviceUuid;
    }
}
