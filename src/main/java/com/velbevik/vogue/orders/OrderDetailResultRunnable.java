/*
 * Applies an order detail reply on the UI thread. It first hides the progress layout and ends an
 * active pull-to-refresh in every case, so the screen leaves its loading state even on failure.
 * Only code 200 with a result code of 1 copies status, pay button text, goods, payment, advisor,
 * appointment, address, QR code and warning into the activity and calls updateViews. Any other
 * reply leaves the previous data on screen.
 */
package com.velbevik.vogue.orders;

import android.view.View;

import com.velbevik.vogue.data.OrderDetailRes;

class OrderDetailResultRunnable implements Runnable {

    final OrderDetailActivity activity;

    private final int code;

    private final Object response;

    OrderDetailResultRunnable(OrderDetailActivity activity, int code, Object response) {
        this.activity = activity;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (activity.scrollView.isRefreshing()) {
            activity.scrollView.onRefreshComplete();
        }
        if (code == 200) {
            OrderDetailRes result = (OrderDetailRes) response;
            if (result != null && result.getCode() == 1) {
                activity.status = result.getStatus();
                activity.payButtonText = result.getStatus2();
                activity.service = result.getGoods();
                activity.payInfo = result.getPay();
                activity.advisor = result.getDesigner();
                activity.orderTime = result.getAppointment();
                activity.address = result.getAddress();
                activity.qrCode = result.getQrcode();
                activity.warning = result.getWarning();
                activity.updateViews();
            }
        }
    }
}
