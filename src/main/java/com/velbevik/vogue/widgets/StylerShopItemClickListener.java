/*
 * On click, starts AdvisorDetailActivity from the shop item's context. The stylist's user id goes
 * in extra_advisor_id and the name in extra_advisor_name, both read from shopItem.stylerInfo at
 * click time.
 */
package com.velbevik.vogue.widgets;

import android.content.Intent;
import android.view.View;

import com.velbevik.vogue.advisors.AdvisorDetailActivity;

class StylerShopItemClickListener implements View.OnClickListener {
    
    
    StylerShopItemClickListener(StylerShopItem shopItem) {
        this.shopItem = shopItem;
    }
    
    final StylerShopItem shopItem;
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(shopItem.context, AdvisorDetailActivity.class);
        intent.putExtra("extra_advisor_id", shopItem.stylerInfo.getUserid());
        intent.putExtra("extra_advisor_name", shopItem.stylerInfo.getName());
        shopItem.context.startActivity(intent);
    }
}
