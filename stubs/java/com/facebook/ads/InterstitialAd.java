// Stand-in for the Facebook Audience Network SDK: a full-screen ad that loads without a network
// and, when shown, is displayed and dismissed at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad
{
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener)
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

    public boolean isAdInvalidated()
    {
        return destroyed;
    }

    /**
     * A loaded ad is used up by showing it.
     */
    public void show()
    {
        if (!loaded)
            return;

        loaded = false;
        if (listener != null)
        {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy()
    {
        destroyed = true;
        loaded = false;
    }
}
