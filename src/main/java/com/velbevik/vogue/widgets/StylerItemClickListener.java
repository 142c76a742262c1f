/*
 * Opens AdvisorDetailActivity for the stylist shown by a StylerItem. The item's context starts it,
 * with the stylist's user id and name passed as the extras extra_advisor_id and
 * extra_advisor_name.
 */
package com.velbevik.vogue.widgets;

import android.content.Intent;
import android.view.View;

import com.velbevik.vogue.advisors.AdvisorDetailActivity;

class StylerItemClickListener implements View.OnClickListener {
    
    StylerItemClickListener(StylerItem item) {
        this.item = item;
    }
    
    final StylerItem item;
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(item.context, AdvisorDetailActivity.class);
        intent.putExtra("extra_advisor_id", item.stylerInfo.getUserid());
        intent.putExtra("extra_advisor_name", item.stylerInfo.getName());
        item.context.startActivity(intent);
    }
}
