/*
 * Records the show-service tap with both analytics tools, then opens the service detail by the
 * show's goods id and URL.
 */
package com.velbevik.vogue;

import android.view.View;

import com.velbevik.vogue.data.ShowInfo;
import com.velbevik.vogue.utils.TrackUtils;
import com.umeng.analytics.MobclickAgent;

class HomeShowServiceClickListener implements View.OnClickListener {

    final HomeActivity activity;

    private final ShowInfo info;

    HomeShowServiceClickListener(HomeActivity activity, ShowInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "overall_show_service");
        // Passes the current user id and the show id; the last three slots are left null.
        TrackUtils.logEvent(activity, "overall_show_service", UserConfig.getInstance().getUserId(), info.getId(), null, null, null);
        // Both the goods id and the goods URL come from the ShowInfo captured at construction.
        activity.openServiceDetail(info.getGoodsid(), info.getGoodsurl());
    }
}
