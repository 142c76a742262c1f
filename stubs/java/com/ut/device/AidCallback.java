// Stand-in for the utdid SDK's AidCallback: receives the aid that UTDevice.requestAid asked for.
package com.ut.device;

public interface AidCallback {
	void onAid(String aid);
}
