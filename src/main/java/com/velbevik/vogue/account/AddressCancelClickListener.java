/*
 * Closes the address screen when the attached view is clicked, without saving anything or setting
 * a result.
 */
package com.velbevik.vogue.account;

import android.view.View;

class AddressCancelClickListener implements View.OnClickListener
{
	final AddressSaveActivity addressActivity;
	
	AddressCancelClickListener(AddressSaveActivity activity) 
	{
		this.addressActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		addressActivity.finish();
	}   
}
