/*
 * Stand-in for the Alipay payment SDK, a billing service: it takes the order string the server
 * signed, prints it, and answers "unpaid" (the payment did not go through). It never pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Holds the caller until the payment ends, then answers "paid" or "unpaid". */
    public String pay(String orderInfo) {
        System.out.println("Alipay received " + orderInfo + ": not paid");
        return "unpaid";
    }
}
