/*
 * Static facade: getUtdid delegates to another UTDevice class, and both aid methods hand the
 * token, app name and that identifier to an instance built from the context.
 */
package com.ut.device;

import android.content.Context;

import com.ta.utdid2.a.a;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.a(context);
    }

    public static String getAid(String token, String aliAppName, Context context) {
        return a.a(context).a(token, aliAppName, getUtdid(context));
    }

    /**
     * Returns nothing and passes the callback along with the same arguments getAid uses.
     */
    public static void requestAid(String token, String aliAppName, Context context, AidCallback callback) {
        a.a(context).a(token, aliAppName, getUtdid(context), callback);
    }
}
