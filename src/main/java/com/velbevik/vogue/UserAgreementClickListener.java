/*
 * Opens the user agreement in WebActivity as a GET page with the toolbar hidden. The address goes
 * under the extra_is_first_login key because WebActivity.initViews reads its page address from
 * that key.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.view.View;

class UserAgreementClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;
    
	UserAgreementClickListener(LoginActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("extra_is_first_login", "http://agreement.example/res/register.htm");
		intent.putExtra("extra_title", activity.getString(R.string.str_user_agreement));
		intent.putExtra("extra_need_post", false);
		intent.putExtra("extra_is_show_tool_bar_in_detail", false);
		activity.startActivity(intent);
	}
	
}
