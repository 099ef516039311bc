package com.online.anime.tv.hd.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.litepal.LitePal;

/**
 * The application: opens the favourites' database before any screen and keeps the activity in
 * front, which the splash's late interstitial is shown on.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static App instance;

    /**
     * The resumed activity, or null while none is in front.
     */
    public Activity currentActivity;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return currentActivity != null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
