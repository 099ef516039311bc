package com.online.anime.tv.hd.video;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import fakesite.FakeSite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The site stand-in, started once for the JVM with the app's loads pointed at it, and a wait for
 * work that finishes on other threads.
 */
public final class TestSite {

    public static String origin() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("site.origin") == null) {
                System.setProperty("site.origin", FakeSite.start(0).origin());
            }
        }
        return System.getProperty("site.origin");
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
