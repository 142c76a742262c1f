/*
 * Saves a nickname and closes the account screen when the attached view is clicked. If both the
 * edit box and nameText are empty, a toast asks for a name and the screen stays open. Otherwise,
 * the typed text is saved as the nickname only when nameText is empty; when nameText already has
 * text, the edit box is ignored and the screen simply closes.
 */
package com.velbevik.vogue.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;

class AccountNicknameClickListener implements View.OnClickListener
{
	final AccountActivity accountActivity;
	
	AccountNicknameClickListener(AccountActivity activity) {
		this.accountActivity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		String params = accountActivity.nameEdit.getText().toString();
		
		if(TextUtils.isEmpty(params) && TextUtils.isEmpty(accountActivity.nameText.getText()))
		{
			Toast.makeText(accountActivity, R.string.str_please_input_name, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// An empty edit box can only reach this branch when nameText has text, so an empty
			// nickname is never saved here.
			if(TextUtils.isEmpty(accountActivity.nameText.getText()))
			{
				accountActivity.saveField("nickname", params);
				accountActivity.userInfo.setNickname(params);
			}
			
			accountActivity.finish();
		}
	}
}
