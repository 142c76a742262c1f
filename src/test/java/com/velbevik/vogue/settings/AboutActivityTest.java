/*
 * Opens AboutActivity, checks that the version view reads "Version 1.0", and clicks the back
 * button, which must leave the activity finishing.
 */
package com.velbevik.vogue.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen shows the installed version and closes. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void showsVersionAndCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        // isFinishing turns true once finish() has been called, so the back button can be checked
        // without driving the lifecycle further.
        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());
    }
}
