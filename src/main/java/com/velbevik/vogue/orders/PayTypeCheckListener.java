/*
 * Maps the checked payment radio button on the pay screen to payType: 0 for the alipay button, 1
 * for the wxpay button.
 */
package com.velbevik.vogue.orders;

import android.widget.RadioGroup;

import com.velbevik.vogue.R;

class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final OrderPayActivity activity;

    PayTypeCheckListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.alipay:
            activity.payType = 0;
            break;
        case R.id.wxpay:
            activity.payType = 1;
            break;

        // Any other id leaves payType as it was.
        default:
            break;
        }
    }
}
