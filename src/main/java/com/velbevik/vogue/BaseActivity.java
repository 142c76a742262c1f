package com.velbevik.vogue;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's screens. It is a support FragmentActivity, so a screen that holds
 * fragments reaches them through getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {
}
