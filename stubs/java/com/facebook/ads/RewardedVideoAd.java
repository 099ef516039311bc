// Stand-in for the Facebook Audience Network SDK: a rewarded video that loads without a network
// and, when shown, plays to the end, earns its reward and closes at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad
{
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper, never inside this call.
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

    public void destroy()
    {
        destroyed = true;
        loaded = false;
    }
}
