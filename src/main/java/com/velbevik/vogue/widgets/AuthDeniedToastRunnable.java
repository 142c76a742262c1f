/*
 * Shows a short toast with the auth-denied string, using the activity of the listener's view as
 * context. ShareAuthListener posts it to the UI thread on an auth error.
 */
package com.velbevik.vogue.widgets;

import android.widget.Toast;

import com.velbevik.vogue.R;

class AuthDeniedToastRunnable implements Runnable {
    
    AuthDeniedToastRunnable(ShareAuthListener authListener) {
        this.authListener = authListener;
    }
    
    @Override
    public void run() {
        Toast.makeText(authListener.view.activity, R.string.str_auth_denied,
                Toast.LENGTH_SHORT)
                .show();
    }
    
    final ShareAuthListener authListener;
}
