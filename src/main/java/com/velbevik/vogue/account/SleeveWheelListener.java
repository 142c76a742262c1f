/*
 * Applies a sleeve choice from the measurement wheel. The string at the chosen position is shown
 * in sleeveView in the filled-in color, stored on userInfo, and sent to the server under the key
 * "sleeve" through updateEditInfo. Cancelling changes nothing.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

class SleeveWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	private final String[] sleeveOptions;
	
	SleeveWheelListener(BodyActivity activity, String[] sleeveArray) {
		this.bodyActivity = activity;
		this.sleeveOptions = sleeveArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// The position indexes the same array that showSleeveWheel gave to the wheel.
		String sleeve = sleeveOptions[position];
		
		bodyActivity.sleeveView.setText(sleeve);
		bodyActivity.sleeveView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		// userInfo is set before submitting, so a successful type 300 reply saves this value to
		// the cache.
		bodyActivity.userInfo.setSleeve(sleeve);
		bodyActivity.updateEditInfo("sleeve", sleeve);
	}

	@Override
	public void onWheelCancel() {
	}
}
