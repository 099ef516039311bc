package com.online.anime.tv.hd.video.utils;

import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DateUtil;
import unnamed.MovieScraper;

/**
 * Reads the site's clock, the Date header of its reply, off the main thread and hands it to
 * DateUtil; when the read fails, the device clock stays in use.
 */
public class TimeChecker {

    public static void checkTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(MovieScraper.siteUrl("/")).openConnection();
                    connection.setRequestProperty("User-Agent", MemoryUtils.getUserAgent());
                    long date = connection.getDate();
                    connection.disconnect();
                    if (date > 0) {
                        DateUtil.setServerTimeMillis(date);
                    }
                } catch (Exception e) {
                    // the device clock stays in use
                }
            }
        }).start();
    }
}
