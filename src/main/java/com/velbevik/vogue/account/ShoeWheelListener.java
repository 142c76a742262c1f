/*
 * Reacts to the shoe-size wheel in BodyActivity by copying the chosen size string into the shoes
 * row, the cached user and a "shoe" entry for updateEditInfo.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 鞋码滚动监听器
 * 
 */
class ShoeWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * The same items the wheel lists, so the position maps straight to the shown item.
	 */
	private final String[] shoeOptions;
	
	ShoeWheelListener(BodyActivity activity, String[] shoeArray) {
		this.bodyActivity = activity;
		this.shoeOptions = shoeArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "shoe" edit change together.
		String shoe = shoeOptions[position];
		
		bodyActivity.shoesView.setText(shoe);
		bodyActivity.shoesView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setShoe(shoe);
		bodyActivity.updateEditInfo("shoe", shoe);
	}
}
