package com.velbevik.vogue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import standin.Backend;
import standin.ChatServer;

/**
 * Starts the backend and chat stand-ins (stubs/server) in this process on the addresses that
 * vogue.server and vogue.chat name, fresh for each test, and stops them after it:
 * {@code @Rule public StandIns servers = new StandIns();} then {@code servers.backend}.
 */
public class StandIns extends ExternalResource {

    public Backend backend;
    public ChatServer chat;

    @Override
    protected void before() throws Throwable {
        // The ports are fixed, so another test run on this machine may hold them for a while.
        for (int i = 0; chat == null; i++) {
            try {
                backend = new Backend(URI.create(System.getProperty("vogue.server")));
                chat = new ChatServer(URI.create(System.getProperty("vogue.chat")), backend);
            } catch (BindException | IllegalStateException e) {
                if (backend != null) {
                    backend.stop();
                    backend = null;
                }
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Override
    protected void after() {
        backend.stop();
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (where the app's callbacks arrive) until the condition holds, 20 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
