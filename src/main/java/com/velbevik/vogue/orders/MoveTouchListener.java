package com.velbevik.vogue.orders;

import android.view.MotionEvent;
import android.view.View;

// Consumes move events; all other touch events pass through.
class MoveTouchListener implements View.OnTouchListener {

    final OrderEvaluationActivity activity;

    MoveTouchListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true keeps move events from reaching the view's own touch handling, so it
        // cannot scroll.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
