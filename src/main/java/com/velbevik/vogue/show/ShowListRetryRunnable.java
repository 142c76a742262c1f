package com.velbevik.vogue.show;

import android.widget.Toast;

import com.velbevik.vogue.R;

/**
 * Handles the "ShowDoLike" answer. The row already shows the new state, so a failed request
 * reloads the list to show the stored likes again.
 */
class ShowListRetryRunnable implements Runnable {
    
    final ShowListActivity activity;
    
    private final int errCode;
    
    ShowListRetryRunnable(ShowListActivity activity, int errCode) {
        this.activity = activity;
        this.errCode = errCode;
    }
    
    @Override
    public void run() {
        
        if (errCode != 200) {
            
            Toast.makeText(activity, R.string.str_err_network, Toast.LENGTH_SHORT).show();
            
            activity.handleRefresh(true);
        }
    }
}
