package com.online.anime.tv.hd.video;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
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

    /**
     * Clears the app's process-wide state, which outlives a test in Robolectric's class loader:
     * the singletons and static flags (ButterKnife's click debouncing too) start anew.
     */
    public static void resetApp() throws Exception {
        for (Class<?> type : new Class<?>[]{AdManager.class, InterstitialManager.class,
                com.online.anime.tv.hd.video.utils.HelpConfig.class,
                com.cyrilix.us.five.stars.RatePrompter.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // ButterKnife takes no click while this is false; a post that a test's end drops sets it
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        com.online.anime.tv.hd.video.utils.MemoryUtils.pageCount = 0;
        MainActivity.canExitWithoutAd = false;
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
