/* Stand-in for the Baidu location SDK's listener: hears each position the client reports. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
