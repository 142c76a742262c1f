/*
 * Checks the app's start: SplashActivity deletes files in Common.SERVER_DIR that are older than a
 * week, keeps newer ones, and after two seconds of main-looper time starts HomeActivity and
 * finishes. The order matters: the test waits for the directory, then plants and backdates the
 * files, and only then builds the splash.
 */
package com.velbevik.vogue;

import static com.velbevik.vogue.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The start: the application's set-up, the splash handing over to Home, week-old cache files dropped. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashHandsOverToHomeAndDropsWeekOldCacheFiles() throws Exception {
        File cache = new File(Common.SERVER_DIR);
        // Runs the main looper until the cache directory exists, because createNewFile below fails
        // without it.
        await(cache::isDirectory);
        File old = new File(cache, "old");
        File fresh = new File(cache, "fresh");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        // 8 * 24 * 3600 * 1000L is 691,200,000 ms, so the file is eight days old, past the week;
        // "fresh" keeps the current time.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The deletion finishes after setup returns, so it is awaited rather than checked at once.
        await(() -> !old.exists());
        assertTrue(fresh.exists());
        // Moves the looper clock two seconds ahead so the delayed handover to Home runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
