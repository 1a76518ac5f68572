package com.fenvevel;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.fenvevel.App.AppController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server (stubs/server) with its seed data and waits for screens to show what
 * it answered. Volley delivers replies on the main looper, which Robolectric keeps paused, so the
 * wait idles it, moving the clock on by 50 ms a turn so delayed steps run too.
 */
public final class Server {

    private Server() {
    }

    public static void start() {
        try {
            StubServer.start();
            StubServer.reload();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cancels the app's requests still under way and stops its queue. Called after each test, so
     * a late reply is not delivered while Robolectric sets up the next test: it idles the main
     * looper then, before there is an app.
     */
    public static void stop() {
        try {
            Field queue = AppController.class.getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            RequestQueue requests = (RequestQueue) queue.get(AppController.getInstance());
            if (requests != null) {
                requests.cancelAll(request -> true);
                requests.stop();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
