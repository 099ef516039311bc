/*
 * Loads up to count unified native ads for one ad unit in a single request and collects them in a
 * list that callers read through getNativeAds. Each ad that arrives is appended and reported
 * through onAdLoaded, so one batch can fire that callback several times. A failure is reported
 * through onAdFailed. destroy destroys every collected ad but leaves it in the list.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class NativeAdListLoader {

    private Context context;
    /**
     * Ads from repeated loadAds calls accumulate here; no shown method removes them.
     */
    private ArrayList<Object> nativeAds = new ArrayList<>();
    private AdLoader.Builder builder;
    /**
     * Taken from AdConfig and only returned by getAdTag; loading uses adUnitId.
     */
    private String adTag = AdConfig.mobKey;
    private String adUnitId;

    public NativeAdListLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public String getAdTag() {
        return adTag;
    }

    public void loadAds(int count, final AdCallback listener) {
        builder = new AdLoader.Builder(context, adUnitId);
        this.builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The list only ever holds UnifiedNativeAd objects. destroy relies on this when
                // it casts.
                nativeAds.add(unifiedNativeAd);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
        this.builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        this.builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                if (listener != null) {
                    listener.onAdFailed(i);
                }
            }
        }).build().loadAds(new AdRequest.Builder().build(), count);
    }

    /**
     * Returns the live list, so changes made by the caller are seen here and by destroy.
     */
    public ArrayList<Object> getNativeAds() {
        return nativeAds;
    }

    public int getNativeAdCount() {
        return nativeAds != null ? nativeAds.size() : 0;
    }

    /**
     * Destroyed ads stay in the list, and getNativeAdCount still counts them.
     */
    public void destroy() {
        for (Object nativeAd : nativeAds) {
            if (nativeAd != null)
            {
                ((UnifiedNativeAd) nativeAd).destroy();
            }
        }
    }
}
