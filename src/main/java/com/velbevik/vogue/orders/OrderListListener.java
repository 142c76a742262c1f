/*
 * Handles the actions an order row raises on the order list screen. Each action records the order
 * in selectedOrder before acting. It then either opens another screen for a result or sends an
 * order update, whose reply comes back to the activity.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.OrderInfo;
import com.velbevik.vogue.data.OrderUpdateParam;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.SlideListView;

class OrderListListener implements OrderListAdapter.OnOrderListener {

    final OrderListActivity activity;

    OrderListListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(OrderInfo info) {
        activity.selectedOrder = info;
        String orderid = info.getOrderid();
        // The money goes as String.valueOf of the raw number, so 88.0 becomes "88.0", not the
        // formatted text that onDelete sends.
        String money = String.valueOf(info.getMoney());
        Intent intent = new Intent(activity,
                OrderPayActivity.class);
        intent.putExtra("extra_order_id", orderid);
        intent.putExtra("extra_service_price", money);
        activity.startActivityForResult(intent, 113);
    }

    @Override
    public void onViewDetail(OrderInfo info) {
        activity.selectedOrder = info;
        OrderUpdateParam param = new OrderUpdateParam(activity);
        param.setUserid(UserConfig.getInstance().getUserId());
        param.setOrderid(info.getOrderid());
        param.setFlag(2);
        // The activity is passed as the callback, so the server's reply is handled there rather
        // than here.
        RPCClient.getInstance().updateOrder(param, activity);
    }

    @Override
    public void onDelete(OrderInfo info) {
        activity.selectedOrder = info;
        Intent intent = new Intent(activity,
                OrderEvaluationActivity.class);
        // The price is formatted by formatPrice first, unlike in onPay.
        intent.putExtra("extra_service_price",
                activity.formatPrice((float) info.getMoney()));
        intent.putExtra("extra_service_thumb_url", info.getThumburl());
        intent.putExtra("extra_service_title", info.getTitle());
        intent.putExtra("extra_order_id", info.getOrderid());
        activity.startActivityForResult(intent,
                111);
    }

    @Override
    public void onCancel(OrderInfo info) {
        int status = info.getStatus();
        // Only these three statuses lead to an update; any other status shows a toast and sends
        // nothing.
        if (status == 999
                || status == -998
                || status == -999) {
            OrderUpdateParam param = new OrderUpdateParam(activity);
            param.setUserid(UserConfig.getInstance().getUserId());
            param.setOrderid(info.getOrderid());
            param.setFlag(1);
            RPCClient.getInstance().updateOrder(param, activity);
            // The row is removed locally right away, without waiting for the server reply.
            activity.orders.remove(info);
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, R.string.str_delete_order_alert,
                    Toast.LENGTH_SHORT).show();
        }

        // Runs after both branches, so a slid-open row is reset either way.
        SlideListView innerView = activity.listView.getRefreshableView();
        innerView.resetItem();
    }
}
