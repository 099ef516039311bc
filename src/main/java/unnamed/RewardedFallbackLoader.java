/*
 * Loads a rewarded video from Facebook first and from AdMob as fallback, retrying the chain until
 * a counter passes maxRetries, and shows whichever ad is ready. loadFailed records that the last
 * chain gave up, and any later successful load clears it. After a Facebook ad closes, a fresh
 * chain starts from retry 0, so the next Facebook ad is prepared without another call to load.
 * Events reach the caller through the listener passed to load, plus the listeners given to
 * setAdCallback and show.
 */
package unnamed;

import android.content.Context;

public class RewardedFallbackLoader
{
    private FacebookRewardedAd fbRewarded;
    private RewardedVideoManager admobRewarded;

    private boolean fbEnabled, admobEnabled;
    private int maxRetries;
    private String fbPlacementId, admobPlacementId;
    /**
     * True only after a chain has run out of retries. It is cleared by load and by any successful
     * load.
     */
    private boolean loadFailed;

    public RewardedFallbackLoader(boolean fbEnabled, boolean admobEnabled, int maxRetries, String fbPlacementId, String admobPlacementId)
    {
        this.fbEnabled = fbEnabled;
        this.admobEnabled = admobEnabled;
        this.maxRetries = maxRetries;
        this.fbPlacementId = fbPlacementId;
        this.admobPlacementId = admobPlacementId;
        loadFailed = false;
    }

    /**
     * Checks Facebook first; AdMob is consulted only when no Facebook wrapper is held.
     */
    public boolean isAdLoaded()
    {
        if(fbRewarded != null)
        {
            return fbRewarded.isAdLoaded();
        }
        else if(admobRewarded != null)
        {
            return admobRewarded.isLoaded();
        }
        else
            return false;
    }

    public boolean isLoadFailed()
    {
        return loadFailed;
    }

    /**
     * Applies only to the wrappers held now. A wrapper created by a later load or reload starts
     * without this callback.
     */
    public void setAdCallback(AdCallback listener)
    {
        if(fbRewarded != null)
        {
            fbRewarded.setAdCallback(listener);
        }

        if(admobRewarded != null)
        {
            admobRewarded.setPrimaryListener(listener);
        }
    }

    public void load(Context context, AdCallback listener)
    {
        // Reset before the chain starts, so an earlier give-up does not show during the new
        // attempt.
        loadFailed = false;
        loadWithRetry(context, listener, 0);
    }

    /**
     * Facebook's ad goes first; AdMob's is shown only when Facebook has none loaded, so one call
     * shows one ad.
     */
    public void show(AdCallback listener)
    {
        if(fbRewarded != null && fbRewarded.isAdLoaded())
        {
            fbRewarded.show(listener);
        }

        else if(admobRewarded != null && admobRewarded.isLoaded())
        {
            admobRewarded.showAd(listener);
        }
    }

    /**
     * Runs one round. A Facebook failure passes the same retry value to loadAdMob, and retry rises
     * only after a failed round.
     */
    private void loadWithRetry(final Context context, final AdCallback listener, final int retry)
    {
        if(fbEnabled)
        {
            if(fbRewarded != null)
            {
                fbRewarded.destroy();
                fbRewarded = null;
            }

            fbRewarded = new FacebookRewardedAd(context, fbPlacementId);
            fbRewarded.load(new AdCallback()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    loadFailed = false;
                    if(listener != null)
                    {
                        listener.onAdLoaded();
                    }
                }

                // FacebookRewardedAd reports video completion as onAdClicked, so this forwards the
                // reward signal to the caller.
                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();

                    if(listener != null)
                    {
                        listener.onAdClicked();
                    }
                }

                // After the caller hears of the close, the reload below destroys the closed
                // instance and starts a new chain at retry 0 with the same listener.
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    if(listener != null)
                    {
                        listener.onAdClosed();
                    }

                    //when ad closed, load new one
                    loadWithRetry(context, listener, 0);
                }

                @Override
                public void onAdFailed(int error)
                {
                    super.onAdFailed(error);

                    if(fbRewarded != null)
                        fbRewarded.destroy();
                    fbRewarded = null;

                    // With AdMob enabled the round continues there; otherwise the retry limit is
                    // checked here.
                    if(admobEnabled)
                    {
                        loadAdMob(context, listener, retry);
                    }
                    else
                    {
                        if(retry > maxRetries)
                        {
                            // Set before the listener runs, so isLoadFailed already returns true
                            // inside onAdFailed.
                            loadFailed = true;
                            if(listener != null)
                            {
                                listener.onAdFailed(error);
                            }
                        }
                        else
                        {
                            loadWithRetry(context, listener, retry + 1);
                        }
                    }
                }
            });
        }
        else if(admobEnabled)
        {
            loadAdMob(context, listener, retry);
        }
    }

    /**
     * AdMob step of a round. Unlike the Facebook path, closing an AdMob ad does not start a new
     * load from here.
     */
    private void loadAdMob(final Context context, final AdCallback listener, final int retry)
    {
        if (admobRewarded != null)
        {
            admobRewarded.destroy();
            admobRewarded = null;
        }

        admobRewarded = new RewardedVideoManager(context, admobPlacementId);
        admobRewarded.loadAd(new AdCallback()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                loadFailed = false;
                if (listener != null)
                {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();

                if (listener != null)
                {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int error)
            {
                super.onAdFailed(error);

                if(admobRewarded != null)
                    admobRewarded.destroy();
                admobRewarded = null;

                // Example with maxRetries 1: rounds 0, 1 and 2 run. The failure in round 2 passes
                // 2 > 1, sets loadFailed and reports the error.
                if (retry > maxRetries)
                {
                    loadFailed = true;
                    if (listener != null)
                    {
                        listener.onAdFailed(error);
                    }
                }
                else
                {
                    loadWithRetry(context, listener, retry + 1);
                }
            }
        });

    }
}
