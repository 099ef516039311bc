// Stand-in for the Facebook Audience Network SDK: the base of native ads.
package com.facebook.ads;

public abstract class NativeAdBase extends PlacementAd<NativeAdListener>
{
    /** Which media to cache before an ad counts as loaded; the plain ads here have none. */
    public enum MediaCacheFlag
    {
        ALL
    }

    NativeAdBase(String placementId)
    {
        super(placementId);
    }
}
