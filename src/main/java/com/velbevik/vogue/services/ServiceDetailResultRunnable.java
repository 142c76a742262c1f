/*
 * Applies a service detail response to ServiceDetailActivity. A result is used only when its
 * result code is 200 and the ServiceRes has code 1 and carries info. The info fields are copied
 * into the activity, the service page is loaded in its WebView, and ServiceDetailUpdateRunnable is
 * then queued on the UI thread. Any other result leaves the activity untouched.
 */
package com.velbevik.vogue.services;

import android.view.View;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.data.ServiceRes;
import com.velbevik.vogue.server.RPCClient;

class ServiceDetailResultRunnable
implements Runnable {
    final ServiceDetailActivity activity;
    private final int resultCode;
    private final Object result;

    ServiceDetailResultRunnable(ServiceDetailActivity activity, int resultCode, Object result) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.result = result;
    }

    public void run() {
        ServiceInfo serviceInfo;
        if (this.resultCode == 200) {
            ServiceRes ret = (ServiceRes)this.result;
            if (ret != null && ret.getCode() == 1 && (serviceInfo = ret.getInfo()) != null) {
                // A hidenbar value of 1 hides the bar; this code only ever makes the toolbar
                // visible, never hides it, so a bar already shown stays shown.
                if (serviceInfo.getHidenbar() == 1) {
                    this.activity.showToolBar = false;
                } else {
                    this.activity.showToolBar = true;
                }
                if (this.activity.showToolBar) {
                    this.activity.toolBar.setVisibility(View.VISIBLE);
                }
                this.activity.serviceTitle = serviceInfo.getTitle();
                this.activity.serviceThumbUrl = serviceInfo.getThumburl();
                this.activity.servicePrice = serviceInfo.getRealprice();
                this.activity.address = serviceInfo.getAddress();
                this.activity.advisorId = serviceInfo.getProviderid();
                this.activity.advisorName = serviceInfo.getProvidername();
                this.activity.salonTime = serviceInfo.getBegindate();
                this.activity.canOrder = serviceInfo.getCanorder();
                this.activity.priceRange = serviceInfo.getPricerange();
                // Door service counts as on only when the server sends exactly 1.
                this.activity.advisorIsVisit = serviceInfo.getDoorservice() == 1;
                // isSalon is only ever set to true here, for the category "kcpx", and never reset
                // to false.
                if (serviceInfo.getCategory().equals("kcpx")) {
                    this.activity.isSalon = true;
                }
                String url = ret.getInfo().getUrl();
                // With needPost the page is requested by POST, with the encoded device token as
                // the body; otherwise the channel is appended to the URL as gmid.
                if (this.activity.needPost) {
                    byte[] postData = RPCClient.getInstance().encodeDeviceToken(this.activity);
                    this.activity.webView.postUrl(url, postData);
                } else {
                    // The separator depends on an existing query: "page?a=1" becomes
                    // "page?a=1&gmid=" plus the channel, and "page" becomes "page?gmid=" plus the
                    // channel.
                    String finalUrl = url.contains("?") ? String.valueOf(url) + "&gmid=" + Common.getUmengChannel(this.activity) : String.valueOf(url) + "?gmid=" + Common.getUmengChannel(this.activity);
                    this.activity.webView.loadUrl(finalUrl);
                }
                // Queued last, so the follow-up step runs after every field above has been set.
                this.activity.runOnUiThread(new ServiceDetailUpdateRunnable(this));
            }
        }
    }
}
