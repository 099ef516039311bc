package com.online.anime.tv.hd.video.utils;

import com.online.anime.tv.hd.video.SplashScreenActivity;

/**
 * The splash's timer: when it fires, the splash moves on to home (or just closes after back).
 */
public class SplashRunnable implements Runnable {
    private final SplashScreenActivity activity;

    public SplashRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
