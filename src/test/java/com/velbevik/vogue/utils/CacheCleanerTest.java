/*
 * Checks CacheCleaner on Common.SERVER_DIR. setUp fills the folder with a 1 MB file and a 0.5 MB
 * file in a subfolder, so the measure has to count nested files. computeSize and clean each run on
 * a thread that the test joins, and the listener records each state so the last one can be
 * checked. After cleaning, the folder is kept but empty, and a new measure gives 0.
 */
package com.velbevik.vogue.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.velbevik.vogue.Common;
import com.velbevik.vogue.Host;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The cache folder measured in MB, then emptied with the folder itself kept. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    /**
     * The listener may be called from the cleaner's threads, so the list is synchronized.
     */
    private final List<CacheCleaner.CacheCleanerState> states = Collections.synchronizedList(new ArrayList<>());
    private final CacheCleaner cleaner = new CacheCleaner(states::add);

    @Before
    public void setUp() throws Exception {
        Host.device();
        // images that screens tested before cached there are not part of this measure
        new File(Common.SERVER_DIR).mkdirs();
        FileUtils.cleanDirectory(new File(Common.SERVER_DIR));
        File sub = new File(Common.SERVER_DIR, "sub");
        sub.mkdirs();
        try (RandomAccessFile a = new RandomAccessFile(new File(Common.SERVER_DIR, "a"), "rw");
                RandomAccessFile b = new RandomAccessFile(new File(sub, "b"), "rw")) {
            // 1024 * 1024 bytes plus 512 * 1024 bytes is 1.5 MB when sizes are counted in units of
            // 1024 * 1024.
            a.setLength(1024 * 1024);
            b.setLength(512 * 1024);
        }
    }

    /**
     * computeSize may start computeThread; joining it when it is set makes the size and the last
     * state final before the asserts.
     */
    private void measure() throws InterruptedException {
        cleaner.computeSize();
        Thread thread = cleaner.computeThread;
        if (thread != null) {
            thread.join();
        }
    }

    @Test
    public void measuresThenEmptiesTheCacheFolder() throws Exception {
        measure();
        assertEquals(1.5f, cleaner.getCacheSize(), 0.001f);
        assertEquals(CacheCleaner.CacheCleanerState.EndComputeSize, states.get(states.size() - 1));

        cleaner.clean();
        // The clean thread is joined the same way before its end state is read.
        Thread thread = cleaner.cleanThread;
        if (thread != null) {
            thread.join();
        }
        assertEquals(CacheCleaner.CacheCleanerState.CheanEnd, states.get(states.size() - 1));
        assertTrue(new File(Common.SERVER_DIR).isDirectory());
        assertEquals(0, new File(Common.SERVER_DIR).list().length);

        // The second measure after cleaning reads 0, so the size is recomputed rather than kept
        // from before.
        measure();
        assertEquals(0f, cleaner.getCacheSize(), 0.001f);
    }
}
