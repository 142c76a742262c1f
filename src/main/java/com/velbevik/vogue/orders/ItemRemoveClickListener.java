/*
 * Deletes one picked picture from the evaluation screen's picture list and refreshes the adapter.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {

    final OrderEvaluationActivity.PicAdapter adapter;
    private final int position;

    ItemRemoveClickListener(OrderEvaluationActivity.PicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when the item was bound; if the list has since shrunk, the tap
        // is ignored instead of removing out of range.
        if (position < adapter.activity.picPaths.size()) {
            adapter.activity.picPaths.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
