/*
 * Wraps one Google Mobile Ads interstitial for a fixed ad unit id and relays its loaded, failed
 * and closed events to an AdCallback. load must run first: reload, show and isLoaded act only on
 * the ad it created, and they do nothing or report false before that or after release.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

    private Context context;
    private InterstitialAd interstitialAd;
    private String adUnitId;


    public InterstitialAdManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void load(final AdCallback listener) {
        // Each load makes a new ad object, so any earlier ad and its listener are dropped.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Only closed, failed-to-load and loaded events reach the callback; the other overrides
        // just call super, and a null listener is allowed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (listener != null) {
                    listener.onAdFailed(i);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Reuses the existing ad and its listener, so the callback from the last load also hears this
     * load's events.
     */
    public void reload() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public boolean isLoaded() {
        if (interstitialAd != null) {
            return interstitialAd.isLoaded();
        }
        return false;
    }

    /**
     * Only drops the reference; after this, show, reload and isLoaded do nothing or return false
     * until load is called again.
     */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }
}
