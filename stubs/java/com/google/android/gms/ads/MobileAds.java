// Stand-in for the Google Mobile Ads SDK: hands out the shared rewarded video, which loads without
// a network and, when shown, plays to the end, earns its reward and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static Context instanceContext;
    private static RewardedVideoAd instance;

    private MobileAds() {
    }

    /**
     * One instance for the whole application, which is one per process.
     */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || appContext != instanceContext) {
            instanceContext = appContext;
            instance = new SharedRewardedVideoAd();
        }
        return instance;
    }

    private static class SharedRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /**
         * Answers later on the main looper, never inside this call. After destroy drops the
         * listener, a pending load is dropped too.
         */
        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                loaded = !TextUtils.isEmpty(adUnitId);
                if (loaded) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /**
         * A loaded video is used up by showing it, so it is no longer loaded when it closes.
         */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            RewardedVideoAdListener current = listener;
            if (current != null) {
                current.onRewardedVideoAdOpened();
                current.onRewardedVideoStarted();
                current.onRewarded(new RewardItem() {
                });
                current.onRewardedVideoCompleted();
                current.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }

        /**
         * Nothing plays in the background, so there is nothing to pause or resume.
         */
        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }
    }
}
