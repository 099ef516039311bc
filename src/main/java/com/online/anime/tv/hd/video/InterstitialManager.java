package com.online.anime.tv.hd.video;

import unnamed.AdConfig;
import unnamed.AdCallback;
import unnamed.LoadingAdManager;

/**
 * The interstitial the detail and category pages show every third page: it starts loading when
 * first asked for, is shown on the activity in front, and the next one loads once it has closed.
 */
public class InterstitialManager {
    private static InterstitialManager instance;

    private final LoadingAdManager interstitialAd = new LoadingAdManager(true, true, 3,
            AdConfig.fbUnitThree, AdConfig.admobUnitThree);

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
            instance.load();
        }
        return instance;
    }

    private void load() {
        interstitialAd.loadAd(App.getInstance(), new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                load();
            }
        });
    }

    public boolean isLoaded() {
        return interstitialAd.isReady();
    }

    public void show() {
        interstitialAd.showLoadingDialog(App.getInstance().currentActivity);
    }
}
