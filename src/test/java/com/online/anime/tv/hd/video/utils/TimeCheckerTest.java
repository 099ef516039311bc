/*
 * Tests that DateUtil's server clock is read from the site when home opens and is kept when the
 * read fails. setUp sets the clock to 1, so any change shows that a read took place.
 */
package com.online.anime.tv.hd.video.utils;

import com.online.anime.tv.hd.video.MainActivity;
import com.online.anime.tv.hd.video.TestSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import unnamed.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeCheckerTest {

    @Before
    public void setUp() throws Exception {
        TestSite.origin();
        TestSite.resetApp();
        DateUtil.setServerTimeMillis(1);
    }

    @Test
    public void homeReadsTheSiteClock() throws Exception {
        // Now rounded down to a whole second, since the server time comes in whole seconds; for
        // example, 12345 ms gives 12000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The read finishes on another thread, so the test waits until the clock moves off 1.
        TestSite.waitFor(() -> DateUtil.getServerTimeMillis() != 1);
        long server = DateUtil.getServerTimeMillis();
        assertEquals(0, server % 1000);
        assertTrue(server >= before && server <= System.currentTimeMillis());
    }

    @Test
    public void failedReadKeepsTheClock() throws Exception {
        String origin = System.getProperty("site.origin");
        int port;
        // Binding port 0 takes a free port that is closed again at the end of the try, so a
        // connection to it fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("site.origin", "http://127.0.0.1:" + port);
        try {
            TimeChecker.checkTime();
            // Gives the read a second to fail before the origin is restored; the clock must still
            // hold 1.
            Thread.sleep(1000);
        } finally {
            System.setProperty("site.origin", origin);
        }
        assertEquals(1, DateUtil.getServerTimeMillis());
    }
}
