package com.online.anime.tv.hd.video.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory state, the User-Agent of every site load, and the page counter the detail
 * and category screens share for interstitials (one is shown when pageCount reaches pagesPerAd).
 */
public class MemoryUtils {
    public static int pageCount = 0;
    public static int pagesPerAd = 3;

    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 9) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/74.0.3729.157 Mobile Safari/537.36";

    public static boolean isLowMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.lowMemory;
    }

    public static String getUserAgent() {
        return USER_AGENT;
    }
}
