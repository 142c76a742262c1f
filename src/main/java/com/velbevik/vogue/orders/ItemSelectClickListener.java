package com.velbevik.vogue.orders;

import android.view.View;

/**
 * Selects a picture slot for editing, then hides the keyboard and opens the photo options.
 */
class ItemSelectClickListener implements View.OnClickListener {

    final OrderEvaluationActivity.PicAdapter adapter;
    private final int position;

    ItemSelectClickListener(OrderEvaluationActivity.PicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position inside picPaths edits that picture; any later slot, such as an add slot, sets
        // editIndex to -1.
        if (position < adapter.activity.picPaths.size()) {
            adapter.activity.editIndex = position;
        } else {
            adapter.activity.editIndex = -1;
        }
        adapter.activity.hideKeyboard();
        adapter.activity.showHead();
    }
}
