/*
 * Turns a wheel position into one of the clothes options passed in, indexing the array directly,
 * so a position outside it throws.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 衣长滚动监听器
 * 
 */
class ClothesWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * The array must list the items in the same order as the wheel, because the text sent to
	 * updateEditInfo is taken from it by position alone.
	 */
	private final String[] clothesOptions;
	
	ClothesWheelListener(BodyActivity activity, String[] clothesArray) {
		this.bodyActivity = activity;
		this.clothesOptions = clothesArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "clothes" edit change together.
		String clothes = clothesOptions[position];
		
		bodyActivity.clothesView.setText(clothes);
		// The row takes the title_text colour every time a value is picked.
		bodyActivity.clothesView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setClothes(clothes);
		bodyActivity.updateEditInfo("clothes", clothes);
	}
}
