package com.velbevik.vogue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velbevik.vogue.utils.CacheCleaner;

/**
 * Launcher: shows the splash for a moment while the week-old cache files are dropped, then hands
 * over to HomeActivity and closes.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Must match case 1 in SplashHandler, which ends the splash.
     */
    private static final int MSG_SPLASH_FINISHED = 1;
    private static final int SPLASH_DELAY_MS = 2000;

    private Handler handler = new SplashHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        CacheCleaner.deleteExpired();
        handler.sendEmptyMessageDelayed(MSG_SPLASH_FINISHED, SPLASH_DELAY_MS);
    }

    final void onSplashFinished() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
