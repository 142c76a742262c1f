/*
 * Checks the address form before saving it. Both the street edit box and the region text must hold
 * text; if either is null or empty, a toast asks for the address and saveAddress is not called.
 */
package com.velbevik.vogue.account;

import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;

class AddressValidateClickListener implements View.OnClickListener
{
	final AddressSaveActivity addressActivity;
	
	AddressValidateClickListener(AddressSaveActivity activity)
	{
		this.addressActivity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(addressActivity.streetEdit.getText()==null
				|| addressActivity.streetEdit.getText().length()==0
				|| addressActivity.regionText.getText()==null
				|| addressActivity.regionText.getText().length()==0)
		{
			Toast.makeText(addressActivity, R.string.str_address_empty, Toast.LENGTH_SHORT).show();
		}
		else
		{
			addressActivity.saveAddress();
		}
	}   
}
