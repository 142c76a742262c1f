/*
 * Copies a fetched order's details into PlaceOrderActivity and then redraws the screen. Data flows
 * from the response's designer, goods and pay parts into the activity's fields, and service
 * properties can lock the time, address and advisor choices.
 */
package com.velbevik.vogue.orders;

import android.text.TextUtils;

import com.velbevik.vogue.data.AdvisorInfo;
import com.velbevik.vogue.data.OrderDetailRes;
import com.velbevik.vogue.data.PayInfo;
import com.velbevik.vogue.data.ServiceInfo;

class OrderDetailResultTask implements Runnable {

    final PlaceOrderActivity activity;

    private final int code;

    private final Object result;

    OrderDetailResultTask(PlaceOrderActivity activity, int code, Object result) {
        this.activity = activity;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        // Nothing happens unless the transport code is 200 and the response code is 1; on any
        // other result the activity keeps its current fields.
        if (code == 200) {
            OrderDetailRes res = (OrderDetailRes) result;
            if (res != null && res.getCode() == 1) {
                activity.selectedDate = res.getAppointment();
                activity.address = res.getAddress();

                AdvisorInfo advisorInfo = res.getDesigner();
                activity.advisorId = advisorInfo.getUserid();
                activity.advisorName = advisorInfo.getName();

                ServiceInfo serviceInfo = res.getGoods();
                activity.serviceId = serviceInfo.getGoodsid();
                activity.servicePrice = serviceInfo.getRealprice();
                activity.serviceThumbUrl = serviceInfo.getThumburl();
                activity.serviceTitle = serviceInfo.getTitle();
                activity.servicePriceRange = serviceInfo.getPricerange();
                String category = serviceInfo.getCategory();
                // isSalon is only ever set to true here, never cleared, and only for the one
                // category literal compared.
                if ("kcpx".equals(category)) {
                    activity.isSalon = true;
                }
                // The editable flags are only ever lowered. A begin date locks the time, a service
                // address with a city locks the address, and a provider name locks the advisor.
                String beginDate = serviceInfo.getBegindate();
                if (!TextUtils.isEmpty(beginDate)) {
                    activity.isTimeEditable = false;
                }

                if (serviceInfo.getAddress() != null
                        && !TextUtils.isEmpty(serviceInfo.getAddress().getCity())) {
                    activity.isAddressEditable = false;
                }
                String providerName = serviceInfo.getProvidername();
                if (!TextUtils.isEmpty(providerName)) {
                    activity.isAdvisorEditable = false;
                }
                activity.isAdvisorVisit = serviceInfo.getDoorservice() == 1;

                PayInfo payInfo = res.getPay();
                activity.couponId = payInfo.getCouponid();
                activity.couponName = payInfo.getCouponname();
                // The money is narrowed to float before formatPrice, as elsewhere on this screen.
                activity.priceString = activity.formatPrice((float) payInfo.getMoney());
                activity.payType = payInfo.getPaytype();

                activity.isFlagged = res.getFlag() == 1;
                // Called last so the views read every field set above.
                activity.refreshViews();
            }
        }
    }
}
