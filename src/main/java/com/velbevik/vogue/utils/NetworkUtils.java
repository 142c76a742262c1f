/*
 * Three static checks that ask Android system services about connectivity: whether the Wi-Fi radio
 * is on, whether the active network is connected, and whether the Wi-Fi network is connected.
 */
package com.velbevik.vogue.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetworkUtils {

    /**
     * Reports only that the radio is switched on, not that it is connected; a null context or a
     * missing WifiManager gives false.
     */
    public static boolean isWifiEnabled(Context context) {
        if (null == context) {
            return false;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == wifi) {
            return false;
        }
        return wifi.isWifiEnabled();
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            // Any exception here, including one caused by a null context, is logged at verbose
            // level under the tag "error" and gives false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Both isConnected and the CONNECTED state must hold for true.
                if (networkInfo != null && networkInfo.isConnected() && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        // No null check or try here, so a null context throws NullPointerException.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Looks up the Wi-Fi network on its own, whether or not it is the active network.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((networkInfo != null) && (networkInfo.isConnected())) {
                return true;
            }
        }
        return false;
    }

}
