// Stand-in for the Facebook Audience Network SDK: a rewarded video that loads without a network
// and, when shown, plays to the end, earns its reward and closes at once.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlacementAd<RewardedVideoAdListener>
{
    public RewardedVideoAd(Context context, String placementId)
    {
        super(placementId);
    }

    /**
     * A loaded video is used up by showing it; its impression, reward and close are reported in
     * that order.
     */
    public void show()
    {
        if (!loaded)
            return;

        loaded = false;
        if (listener != null)
        {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }
    }
}
