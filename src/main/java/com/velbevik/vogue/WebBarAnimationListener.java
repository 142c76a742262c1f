/*
 * Hides the web activity's shadow view when the bar animation ends, unless the animation came from
 * a click.
 */
package com.velbevik.vogue;

import android.view.View;

import com.velbevik.vogue.widgets.BarAnimation;

class WebBarAnimationListener implements BarAnimation.OnAnimationListener {

    final WebActivity activity;

    WebBarAnimationListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(boolean clicked) {
        // When clicked is true, the shadow's visibility is left as it was.
        if (!clicked) {
            activity.shadow.setVisibility(View.GONE);
        }
    }
}
