/*
 * Applies a page of coupons on the UI thread. It first closes any running pull indicator, then,
 * for result code 200 with reply code 1, replaces the list on page 1 or appends to it on later
 * pages, and redraws.
 */
package com.velbevik.vogue.coupons;

import com.velbevik.vogue.data.CouponInfo;
import com.velbevik.vogue.data.CouponListRes;

import java.util.List;

class CouponListResultTask implements Runnable {
	final CouponListActivity activity;
	private final int code;
    private final Object response;

    CouponListResultTask(CouponListActivity activity, int code, Object response) {
    	this.activity = activity;
		this.code = code;
		this.response = response;
    }

	@Override
	public void run() {
		if (this.activity.listView.isRefreshing()) {
			this.activity.listView.onRefreshComplete();
		}
		if(code == 200)
        {
            CouponListRes result = (CouponListRes) this.response;
            if (result != null && result.getCode() == 1)
            {
                if(this.activity.page == 1)
                {
                	this.activity.coupons.clear();
                }
                List<CouponInfo> items = result.getList();
                this.activity.coupons.addAll(items);
                this.activity.updateView();
            }
        }
        else
        {
        	// Undoes the step made in requestCoupons, e.g. a failed request for page 3 leaves page
        	// at 2, so the next pull asks for page 3 again.
        	this.activity.page -= 1;
        }
	}
}
