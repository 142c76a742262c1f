// Stand-in for the WeChat SDK (no SDK is served). The WeChat app is the package com.tencent.mm on
// the device, its API level is that package's version code; a request sent to it is printed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {

        private final Context context;

        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return getWXAppSupportAPI() >= 0;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return getWXAppSupportAPI() > 0;
        }

        @Override
        public int getWXAppSupportAPI() {
            try {
                return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppSupportAPI()) {
                return false;
            }
            System.out.println("WeChat (" + appId + ") received " + req);
            return true;
        }
    }
}
