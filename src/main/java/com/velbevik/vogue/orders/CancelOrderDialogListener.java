/*
 * Handles the answer to the cancel-order dialog. The left button does nothing. The right one
 * builds an order update for the current user and order with flag 2 and sends it through
 * RPCClient, passing the activity along with the param.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.OrderUpdateParam;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.MyDialog;

class CancelOrderDialogListener implements MyDialog.OnDialogListener {

    final OrderDetailActivity activity;

    CancelOrderDialogListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        OrderUpdateParam param = new OrderUpdateParam(activity);
        param.setUserid(UserConfig.getInstance().getUserId());
        param.setOrderid(activity.orderId);
        param.setFlag(2);
        RPCClient.getInstance().updateOrder(param, activity);
    }
}
