/*
 * Wraps one Facebook rewarded video and fans each of its results out to up to three AdCallbacks:
 * the one given to load, a standing one from setAdCallback, and the one given to the latest show.
 * Each event calls them in that order and skips any that are null. Completion of the video is
 * passed on as onAdClicked. A new load creates a new SDK object, while the stored callbacks carry
 * over to it.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookRewardedAd
{
    private RewardedVideoAd rewardedVideoAd;
    private Context context;
    private String placementId;
    /**
     * Set through setAdCallback and kept across loads and shows until replaced.
     */
    private AdCallback adCallback;
    /**
     * Replaced by each show call and never cleared, so later events on this instance, such as a
     * close, still reach the last show caller.
     */
    private AdCallback showCallback;

    public FacebookRewardedAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdCallback(AdCallback callback)
    {
        this.adCallback = callback;
    }

    public void load(final AdCallback listener)
    {
        rewardedVideoAd = new RewardedVideoAd(context, placementId);
        // The listener is registered before the request starts, so it is in place for every
        // result.
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener()
        {
            // Completion is reported as onAdClicked, so in AdCallback terms a click means the
            // reward was earned.
            @Override
            public void onRewardedVideoCompleted()
            {
                if(listener != null)
                {
                    listener.onAdClicked();
                }

                if(adCallback != null)
                {
                    adCallback.onAdClicked();
                }

                if(showCallback != null)
                {
                    showCallback.onAdClicked();
                }
            }

            @Override
            public void onRewardedVideoClosed()
            {
                if(listener != null)
                {
                    listener.onAdClosed();
                }

                if(adCallback != null)
                {
                    adCallback.onAdClosed();
                }

                if(showCallback != null)
                {
                    showCallback.onAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // All three callbacks get the same numeric error code.
                if(listener != null)
                {
                    listener.onAdFailed(adError.getErrorCode());
                }

                if(adCallback != null)
                {
                    adCallback.onAdFailed(adError.getErrorCode());
                }

                if(showCallback != null)
                {
                    showCallback.onAdFailed(adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                if(listener != null)
                {
                    listener.onAdLoaded();
                }

                if(adCallback != null)
                {
                    adCallback.onAdLoaded();
                }

                if(showCallback != null)
                {
                    showCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        });

        // Starts the request only when the SDK reports no ad loaded yet.
        if(!rewardedVideoAd.isAdLoaded())
        {
            rewardedVideoAd.loadAd();
        }
    }

    public void show(AdCallback listener)
    {
        // Stored before show so that events raised during display reach this listener.
        showCallback = listener;
        if(rewardedVideoAd != null)
        {
            rewardedVideoAd.show();
        }
    }

    public boolean isAdLoaded()
    {
        // Returns false before the first load.
        if(rewardedVideoAd != null)
            return rewardedVideoAd.isAdLoaded();
        else
            return false;
    }

    public void onPause()
    {

    }

    public void onResume()
    {

    }

    public void destroy()
    {
        if (rewardedVideoAd != null)
        {
            rewardedVideoAd.destroy();
        }
    }
}
