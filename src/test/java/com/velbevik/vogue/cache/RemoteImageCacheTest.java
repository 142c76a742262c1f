/*
 * Tests RemoteImageCache with a local HttpServer that serves one 3 by 2 PNG at /a.png, answers 404
 * to any other path and counts every request. request() builds an ImageInfo keyed by the path,
 * attaches a Result listener and asks the cache, which must return null at first; the bitmap or
 * error then reaches the listener, and await polls for either. The tests check that two requests
 * for one URL share a single download, that a new cache decodes the saved file without fetching it
 * again, and that a 404 reports an error and saves no file.
 */
package com.velbevik.vogue.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Images are fetched once over HTTP, kept as files and handed to the listeners on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RemoteImageCacheTest {

    /**
     * Serves as the cache directory and is emptied per test, so no file carries over from one test
     * to another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read on the test thread. Each request counts,
     * 404s included.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /**
     * Records the bitmap or error the cache reports. await treats either one as the end of the
     * request.
     */
    private static class Result extends ImageCacheListener {
        Bitmap bitmap;
        Throwable error;

        @Override
        public void onComplete(ImageInfo info, Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onError(Throwable e, ImageInfo info) {
            error = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.device();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank bitmap encoded at quality 100. Its width of 3 and height of 2 let the checks
        // recognise the decoded image by its size.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which request() reads back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // A length of -1 sends no body, so the 404 carries headers only. The 200 length
            // matches the PNG bytes written next.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ImageInfo request(RemoteImageCache cache, String path, Result result) {
        ImageInfo info = new ImageInfo();
        info.setId(path);
        info.setImageUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + path);
        info.setListener(result);
        // Every request must start as a miss, so the bitmap can reach the test only through the
        // listener.
        assertNull(cache.getBitmap(info));
        return info;
    }

    private static void await(Result result) throws InterruptedException {
        StandIns.await(() -> result.bitmap != null || result.error != null);
    }

    @Test
    public void fetchesAUrlOnceAndServesTheFileAfter() throws Exception {
        RemoteImageCache cache = new RemoteImageCache(RuntimeEnvironment.getApplication(), 2, dir.getRoot().getPath(), 4);
        Result first = new Result();
        Result second = new Result();
        ImageInfo info = request(cache, "a.png", first);
        // The second request for the same URL is made before the first one finishes. Both
        // listeners receive the same Bitmap object, and the server records a single hit.
        request(cache, "a.png", second);
        await(first);
        await(second);
        assertEquals(3, first.bitmap.getWidth());
        assertSame(first.bitmap, second.bitmap);
        // The saved file is named after the URL's last path segment, inside the cache directory.
        assertEquals(new File(dir.getRoot(), "a.png").getPath(), info.getLocalPath());
        assertSame(first.bitmap, cache.getBitmap(info));
        cache.release();

        // A new cache, with nothing in memory, decodes the kept file without fetching again.
        Result again = new Result();
        request(new RemoteImageCache(RuntimeEnvironment.getApplication(), 1, dir.getRoot().getPath(), 4), "a.png", again);
        await(again);
        assertEquals(2, again.bitmap.getHeight());
        // One hit across both caches shows the second cache read the image from disk.
        assertEquals(1, hits.get());
    }

    @Test
    public void aFailedFetchReportsAnErrorAndKeepsNoFile() throws Exception {
        Result missing = new Result();
        request(new RemoteImageCache(RuntimeEnvironment.getApplication(), 1, dir.getRoot().getPath(), 4), "b.png", missing);
        await(missing);
        assertNotNull(missing.error);
        assertNull(missing.bitmap);
        // The failed fetch reports its error and leaves no file behind.
        assertFalse(new File(dir.getRoot(), "b.png").exists());
    }
}
