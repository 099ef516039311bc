/*
 * Loads a single unified native ad for one ad unit and keeps only the newest one, reporting load
 * and failure through an AdCallback. Each loadAd call builds a fresh AdLoader. When an ad arrives
 * it replaces the held one after the old one is destroyed, and destroy releases whichever ad is
 * held.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoader {

    private Context context;
    /**
     * Holds only the latest ad; getNativeAd exposes it as Object, so callers cast it.
     */
    private UnifiedNativeAd nativeAd;
    private AdLoader.Builder builder;
    /**
     * The network's tag. Loading always uses the id passed to the constructor.
     */
    private String adTag = AdConfig.mobKey;
    private String adUnitId;

    public NativeAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;

    }

    public String getAdTag() {
        return adTag;
    }

    /**
     * A null listener is allowed; the ad is still stored without anyone being told.
     */
    public void loadAd(final AdCallback listener) {
        builder = new AdLoader.Builder(context, adUnitId);
        this.builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // An earlier ad is destroyed before it is replaced.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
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
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public boolean hasNativeAd() {
        return nativeAd != null;
    }

    /**
     * The reference is kept after destroy, so hasNativeAd still returns true and getNativeAd
     * returns the destroyed ad.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
