/*
 * Toggles the like state of one show on tap: it tells the home activity, updates the icon, and
 * changes the ShowInfo's liked flag and count in place.
 */
package com.velbevik.vogue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.data.ShowInfo;
import com.velbevik.vogue.utils.TrackUtils;
import com.umeng.analytics.MobclickAgent;

class HomeShowLikeClickListener implements View.OnClickListener {

    final HomeActivity activity;

    private final ShowInfo info;
    private final ImageView likeView;
    private final TextView likeCountView;

    HomeShowLikeClickListener(HomeActivity activity, ShowInfo info, ImageView likeView, TextView likeCountView) {
        this.activity = activity;
        this.info = info;
        this.likeView = likeView;
        this.likeCountView = likeCountView;
    }

    @Override
    public void onClick(View v) {
        // Runs before the local fields change, so doLikeShow sees the state from before the tap.
        activity.doLikeShow(info);
        // Example: liked 1 with 10 likes becomes liked 0 with 9 likes, shown by
        // setLikeCount(false, 9); liked 0 with 10 likes becomes liked 1 with 11 likes.
        if (info.getLiked() == 1) {
            // The two analytics events are sent only on this branch, where liked was 1 before the
            // tap.
            MobclickAgent.onEvent(activity, "overall_show_like");
            TrackUtils.logEvent(activity, "overall_show_like", UserConfig.getInstance().getUserId(), info.getId(), null, null, null);
            likeView.setImageResource(R.drawable.icon_like_normal);
            info.setLiked(0);
            info.setLikes(info.getLikes() - 1);
            activity.setLikeCount(false, info.getLikes(), likeCountView);
        } else {
            likeView.setImageResource(R.drawable.icon_like_push);
            info.setLiked(1);
            info.setLikes(info.getLikes() + 1);
            activity.setLikeCount(true, info.getLikes(), likeCountView);
        }
    }
}
