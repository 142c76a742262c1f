// Stand-in for the WeChat SDK's payment request (no SDK is served). WeChat pay is a billing
// stand-in: the request is printed and never paid, so no payment result comes back to the app.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String orderId;

    public String title;

    public double money;

    @Override
    public String toString() {
        return "payment of " + money + " for " + title + " (order " + orderId + "): not paid";
    }
}
