/*
 * Keeps one shared holder for four ad loaders (interstitial, reward, rewarded video and a
 * native-ad pool) so that screens can load, check and show ads without handling the loaders
 * directly. Each load method wraps the caller's AdCallback in its own callback. That wrapper
 * passes on onAdLoaded and onAdFailed but not onAdClosed, so callers hear only how the load ended.
 * The private constructor, reached through getInstance, builds the loaders once, and no shown code
 * replaces them, so every screen shares their loaded state. For video, loadVideo sets
 * videoAdLoading and its callbacks or dismissAd clear it, and showVideo hands the shared video
 * loader to a RewardAdDialog.
 */
package com.online.anime.tv.hd.video;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.AdCallback;
import unnamed.AdPoolFallbackLoader;
import unnamed.LoadingAdManager;
import unnamed.RewardedFallbackLoader;

public class AdManager {

    /**
     * This is volatile so that a thread that reads a non-null instance outside the lock also sees
     * a fully built object; the double-checked locking in getInstance depends on it.
     */
    private static volatile AdManager instance;
    /**
     * Field initializers run before the constructor body, so every loader is built with 3 retries.
     * The int is passed by value, so changing this field later does not change the count already
     * given to the loaders.
     */
    public int maxRetries = 3;

    /**
     * Creates the singleton on first use. The second null check inside the lock stops two threads
     * that both saw null from each building a manager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private LoadingAdManager interstitialAd;
    private LoadingAdManager rewardAd;
    private RewardedFallbackLoader videoAd;
    private AdPoolFallbackLoader nativeAd;
    /**
     * Written by loadVideo, by its callbacks and by dismissAd, and read through isAdPending.
     */
    public Boolean videoAdLoading = false;

    private AdManager() {
        interstitialAd = new LoadingAdManager(true, true, maxRetries,
                AdConfig.fbUnitThree, AdConfig.admobUnitThree);
        rewardAd = new LoadingAdManager(true, true, maxRetries,
                AdConfig.fbUnitFour, AdConfig.admobUnitFour);
        videoAd = new RewardedFallbackLoader(false, true, maxRetries,
                AdConfig.emptyUnitId, AdConfig.admobUnitFive);
        nativeAd = new AdPoolFallbackLoader(true, true, maxRetries,
                AdConfig.fbUnitFive, AdConfig.admobUnitSix);
    }

    public void loadInterstitial(Context context, final AdCallback listener) {
        // A load starts only when no interstitial is ready. If one already is, nothing loads and
        // listener gets no callback at all, so a caller that waits on listener must check
        // isInterstitialReady itself.
        if (interstitialAd != null && !interstitialAd.isReady()) {
            interstitialAd.loadAd(context, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (listener != null)
                        listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    if (listener != null)
                        listener.onAdFailed(errorCode);
                }
            });
        }
    }

    public void loadReward(Context context, final AdCallback listener) {
        // Uses the same ready guard as loadInterstitial: if a reward ad is already ready, no load
        // starts and listener is never called.
        if (rewardAd != null && !rewardAd.isReady()) {
            rewardAd.loadAd(context, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (listener != null)
                        listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When the reward ad closes, destroy is called on the shared reward loader.
                    // Later loadReward calls go to this same object, because the field is never
                    // reassigned.
                    rewardAd.destroy();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    if (listener != null)
                        listener.onAdFailed(errorCode);
                }
            });
        }
    }

    public boolean isInterstitialReady() {
        // Returns false instead of throwing when no loader exists; isRewardReady does the same.
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        }
        return false;
    }

    public boolean isRewardReady() {
        if (rewardAd != null) {
            return rewardAd.isReady();
        }
        return false;
    }

    // 全屏广告
    public void showInterstitial(Context context) {
        if (interstitialAd != null) {
            // The ad is shown through the loader's loading dialog in the given context;
            // SplashScreenActivity passes in whichever activity is current at that moment.
            interstitialAd.showLoadingDialog(context);
        }
    }

    public void showReward() {
        if (rewardAd != null) {
            rewardAd.dismissAds();
        }
    }

    // 视频广告
    public void setVideoListener(AdCallback listener) {
        if (videoAd != null) {
            // The listener goes straight to the video loader, without the wrapper that loadVideo
            // puts around its callback, so videoAdLoading is not touched on this path.
            videoAd.setAdCallback(listener);
        }
    }

    /**
     * Unlike loadInterstitial, there is no ready check, so every call starts a load.
     * videoAdLoading is set before load() in case callbacks arrive synchronously, and cleared when
     * the load ends.
     */
    public void loadVideo(Context context, final AdCallback listener) {
        if (videoAd != null) {
            videoAdLoading = true;
            videoAd.load(context, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The flag is cleared on both outcomes, success here and failure below, before
                    // the caller hears of it.
                    videoAdLoading = false;
                    if (listener != null)
                        listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    videoAdLoading = false;
                    if (listener != null)
                        listener.onAdFailed(errorCode);
                }
            });
        }
    }

    /**
     * True from loadVideo until the load ends or dismissAd drops the pending video.
     */
    public boolean isAdPending() {
        return videoAdLoading;
    }

    /**
     * Drops the pending video, so the next Watch starts a new load.
     */
    public void dismissAd() {
        videoAdLoading = false;
    }

    public boolean isVideoReady() {
        if (videoAd != null) {
            return videoAd.isAdLoaded();
        }
        return false;
    }

    public boolean isVideoLoaded() {
        if (videoAd != null) {
            return videoAd.isAdLoaded();
        }
        return false;
    }

    public void removeVideoListener(AdCallback listener) {
        if (videoAd != null) {
            videoAd.setAdCallback(null);
        }
    }

    public void showVideo(Context context, AdCallback listener) {
        if (videoAd != null) {
            // A new dialog is built on every call, each time over the same shared video loader;
            // listener goes to the dialog, not to the loader.
            new RewardAdDialog(videoAd, listener).show(context);
        }
    }

    public void showVideoWithInfo(Context context, AdCallback listener, String subTitle, String description,
                                  String videoAdBtnString, String noThanksBtnString) {
        if (videoAd != null) {
            // Works like showVideo but also passes the four strings the dialog displays.
            new RewardAdDialog(videoAd, listener, subTitle, description, videoAdBtnString, noThanksBtnString).show(context);
        }
    }

    // 原生广告
    public void loadNative(int adCount, Context context, final AdCallback listener) {
        if (nativeAd != null) {
            // adCount goes to the pool loader unchanged; how many ads it actually fetches is
            // decided by that loader.
            nativeAd.load(adCount, context, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (listener != null)
                        listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    if (listener != null)
                        listener.onAdFailed(errorCode);
                }
            });
        }
    }

    /**
     * The options every native ad is shown with: the defaults.
     */
    public NativeAdOptions getNativeAdOptions() {
        return new NativeAdOptions.Builder().build();
    }

    public ArrayList<Object> getNativeAds() {
        if (nativeAd != null) {
            // When no pool exists this returns null, not an empty list, so callers must check for
            // null.
            return nativeAd.getAds();
        }
        return null;
    }

    public Object getNativeAd() {
        return nativeAd.getAd();
    }

    public int getNativeAdCount() {
        if (nativeAd != null) {
            return nativeAd.getAdCount();
        }
        return 0;
    }

    public String getNativeAdId() {
        if (nativeAd != null) {
            return nativeAd.getAdTag();
        }
        return "";
    }
}
