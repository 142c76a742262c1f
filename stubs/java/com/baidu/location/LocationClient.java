/*
 * Stand-in for the Baidu location SDK's client, a device: from start to stop it reports on the main
 * thread, once and then every scan span, the position the setting vogue.location gives as
 * "latitude,longitude" (a GPS fix), or no fix when the setting is absent or unreadable.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final int NO_FIX = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // A listener may have stopped the client meanwhile.
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(report);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private static BDLocation locate() {
        String setting = System.getProperty("vogue.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            try {
                if (parts.length == 2) {
                    return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()));
                }
            } catch (NumberFormatException e) {
                // read as no fix
            }
        }
        return new BDLocation(NO_FIX, 0, 0);
    }
}
