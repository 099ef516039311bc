/*
 * Drives the rewarded video ad for one ad unit and fans each event out to up to three AdCallbacks.
 * These are the one passed to loadAd, a primary one set with setPrimaryListener, and a secondary
 * one set by showAd. Loaded, closed and failed events map directly, and the reward is reported as
 * onAdClicked. After a close the next ad is requested at once. loadAd must run before showAd,
 * isLoaded, pause, resume or destroy do anything, and those forward to the ad with the stored
 * context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoManager {

    private Context context;
    private String adUnitId;
    private RewardedVideoAd rewardedVideoAd;
    private AdCallback primaryListener;
    private AdCallback secondaryListener;


    public RewardedVideoManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setPrimaryListener(AdCallback listener) {
        primaryListener = listener;
    }

    public void loadAd(final AdCallback listener) {
        // The listener set below belongs to this loadAd call, so on this instance only the latest
        // call's callback hears events.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (primaryListener != null) {
                    primaryListener.onAdLoaded();
                }
                if (secondaryListener != null) {
                    secondaryListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Requests the next ad before any callback runs, so isLoaded can become true again
                // without another loadAd call.
                rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (primaryListener != null) {
                    primaryListener.onAdClosed();
                }
                if (secondaryListener != null) {
                    secondaryListener.onAdClosed();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (listener != null) {
                    listener.onAdClicked();
                }
                if (primaryListener != null) {
                    primaryListener.onAdClicked();
                }
                if (secondaryListener != null) {
                    secondaryListener.onAdClicked();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errCode) {
                if (listener != null) {
                    listener.onAdFailed(errCode);
                }
                if (primaryListener != null) {
                    primaryListener.onAdFailed(errCode);
                }
                if (secondaryListener != null) {
                    secondaryListener.onAdFailed(errCode);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        // A load starts only when no ad is ready. A repeated call with an ad already loaded only
        // swaps the listener and fires no onAdLoaded.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
        }

    }

    public void showAd(AdCallback listener) {
        // Stored before showing and kept afterwards, so this listener receives every later event
        // until showAd replaces it. It is stored even when loadAd never ran and nothing is shown.
        secondaryListener = listener;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.show();
        }
    }

    public boolean isLoaded() {
        if (rewardedVideoAd != null) {
            return rewardedVideoAd.isLoaded();
        }
        return false;
    }

    public void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(context);
        }
    }

    public void resume() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(context);
        }
    }

    public void pause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(context);
        }
    }
}
