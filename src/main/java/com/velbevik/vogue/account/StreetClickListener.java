/*
 * Shows the soft keyboard through the address screen's showKeyboard when the street view is
 * clicked.
 */
package com.velbevik.vogue.account;

import android.view.View;

class StreetClickListener implements View.OnClickListener
{
	final AddressSaveActivity addressActivity;
	
	StreetClickListener(AddressSaveActivity activity) 
	{
		this.addressActivity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		addressActivity.showKeyboard();
	}   
}
