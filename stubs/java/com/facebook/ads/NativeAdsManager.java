// Stand-in for the Facebook Audience Network SDK: loads as many plain native ads as asked for and
// hands them out in turn. Nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager
{
    public interface Listener
    {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private final int numberOfAds;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int numberOfAds)
    {
        this.placementId = placementId;
        this.numberOfAds = numberOfAds;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper, so a listener set right after this call still hears it.
     * The plain ads have no media, so the flag changes nothing.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            ads.clear();
            next = 0;

            if (TextUtils.isEmpty(placementId))
            {
                if (listener != null)
                    listener.onAdError(AdError.NO_FILL);
                return;
            }

            for (int i = 0; i < numberOfAds; i++)
                ads.add(new NativeAd("Ad " + (i + 1) + ": " + placementId));

            if (listener != null)
                listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount()
    {
        return ads.size();
    }

    /**
     * Returns the loaded ads one after another, starting over after the last; null before a load.
     */
    public NativeAd nextNativeAd()
    {
        if (ads.isEmpty())
            return null;

        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
