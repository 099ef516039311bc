// Stand-in for the Facebook Audience Network SDK: what its interstitial, rewarded and native ads
// share. A load answers later on the main looper; an empty placement id fails, any other loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class PlacementAd<L extends AdListener> implements Ad
{
    private final String placementId;
    L listener;
    boolean loaded;
    private boolean destroyed;

    PlacementAd(String placementId)
    {
        this.placementId = placementId;
    }

    public void setAdListener(L listener)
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

    boolean isDestroyed()
    {
        return destroyed;
    }

    public void destroy()
    {
        destroyed = true;
        loaded = false;
    }
}
