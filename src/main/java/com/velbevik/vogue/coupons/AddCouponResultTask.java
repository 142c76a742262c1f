/*
 * Applies the reply to an add-coupon request on the UI thread. A successful reply that carries a
 * coupon puts the coupon at the top of the activity's list and redraws it. Any other reply with
 * result code 200 shows a toast.
 */
package com.velbevik.vogue.coupons;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.AddCouponRes;
import com.velbevik.vogue.data.CouponInfo;

class AddCouponResultTask implements Runnable {
	final CouponListActivity activity;
	private final int code;
    private final Object response;

    AddCouponResultTask(CouponListActivity activity, int code, Object response) {
    	this.activity = activity;
		this.code = code;
		this.response = response;
    }

	@Override
	public void run() {
		// A result code other than 200 is ignored, with no toast.
		if(this.code == 200)
        {
            AddCouponRes result = (AddCouponRes) this.response;
            if (result != null && result.getCode() == 1)
            {
            	CouponInfo coupon = result.getInfo();
            	if(coupon != null) {
            		this.activity.coupons.add(0, coupon);
            		this.activity.updateView();
            	} else {
            		// Falls back to the generic disabled-coupon message when the server sent no
            		// error text, both here and in the failure branch below.
            		if(result.getErrmsg() == null ||
            				result.getErrmsg().length() == 0) {
            			Toast.makeText(this.activity, R.string.str_coupon_disable,
            					Toast.LENGTH_SHORT).show();
            		} else {
            			Toast.makeText(this.activity, result.getErrmsg(),
            					Toast.LENGTH_SHORT).show();
            		}
            	}
            }
            else
            {
                if(result == null || result.getErrmsg() == null ||
                		result.getErrmsg().length() == 0) {
        			Toast.makeText(this.activity, R.string.str_coupon_disable,
        					Toast.LENGTH_SHORT).show();
        		} else {
        			Toast.makeText(this.activity, result.getErrmsg(),
        					Toast.LENGTH_SHORT).show();
        		}
            }
        }
	}
}
