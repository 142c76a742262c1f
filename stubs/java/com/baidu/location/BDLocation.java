/* Stand-in for the Baidu location SDK's position: its kind (a fix or none) and coordinates. */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 1;
    public static final int TypeOffLineLocation = 2;
    public static final int TypeNetWorkLocation = 3;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
