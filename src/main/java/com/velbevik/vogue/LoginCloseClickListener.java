/*
 * Closes the login screen on click by finishing the activity, with no result set.
 */
package com.velbevik.vogue;

import android.view.View;

class LoginCloseClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;
    
	LoginCloseClickListener(LoginActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
