/*
 * Fills the about layout's version label with the prefix string and the version name joined with
 * no separator, and wires the back button to AboutCloseListener.
 */
package com.velbevik.vogue.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;

/**
 * About screen: shows the app's version; the close button finishes it.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        TextView version = (TextView) findViewById(R.id.tv_app_version);
        // No space is added, so any gap must be in str_about_version.
        version.setText(getString(R.string.str_about_version) + Common.getAppVersionName(this));
        findViewById(R.id.btn_back).setOnClickListener(new AboutCloseListener(this));
    }
}
