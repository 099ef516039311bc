// Stand-in for the Facebook Audience Network SDK: a native ad whose only content is a plain
// headline made from its placement id. Nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAd extends NativeAdBase implements Ad
{
    private final String placementId;
    private final String headline;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String placementId)
    {
        this.placementId = placementId;
        this.headline = "Ad: " + placementId;
    }

    /**
     * An ad handed out already loaded by a NativeAdsManager.
     */
    NativeAd(String headline)
    {
        this.placementId = null;
        this.headline = headline;
        this.loaded = true;
    }

    public void setAdListener(NativeAdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper, so a listener set right after this call still hears it.
     */
    public void loadAd()
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (destroyed)
                return;

            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null)
                return;

            if (loaded)
                listener.onAdLoaded(this);
            else
                listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded()
    {
        return loaded;
    }

    public String getAdHeadline()
    {
        return headline;
    }

    public void destroy()
    {
        destroyed = true;
        loaded = false;
    }
}
