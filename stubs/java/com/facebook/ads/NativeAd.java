// Stand-in for the Facebook Audience Network SDK: a native ad whose only content is a plain
// headline made from its placement id. Nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase
{
    private final String headline;

    public NativeAd(Context context, String placementId)
    {
        super(placementId);
        this.headline = "Ad: " + placementId;
    }

    /**
     * An ad handed out already loaded by a NativeAdsManager.
     */
    NativeAd(String headline)
    {
        super(null);
        this.headline = headline;
        this.loaded = true;
    }

    public String getAdHeadline()
    {
        return headline;
    }
}
