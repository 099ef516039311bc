// Stand-in for the Facebook Audience Network SDK: a full-screen ad that loads without a network
// and, when shown, is displayed and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd<InterstitialAdListener>
{
    public InterstitialAd(Context context, String placementId)
    {
        super(placementId);
    }

    public boolean isAdInvalidated()
    {
        return isDestroyed();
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
}
