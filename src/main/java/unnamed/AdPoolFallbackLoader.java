/*
 * Loads a batch of native ads from Facebook first and, if that fails, from AdMob, and retries the
 * whole chain until a retry counter passes maxRetries. One pool is kept per network: each attempt
 * releases the earlier pool of that network before creating a new one. A failed pool is set to
 * null so the read methods fall through to the other network, and the accessors prefer the
 * Facebook pool whenever it exists. Results reach the caller through the single AdCallback passed
 * to load.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class AdPoolFallbackLoader
{
    private FacebookNativeAdPool fbPool;
    private NativeAdListLoader admobPool;

    /**
     * Fixed at construction. If neither flag is true, load starts nothing and the listener is
     * never called.
     */
    private boolean fbEnabled, admobEnabled;
    /**
     * A failure is reported only once retry exceeds this value. With maxRetries 2 the rounds run
     * at retry 0, 1, 2 and 3, four in all, before onAdFailed reaches the caller.
     */
    private int maxRetries;
    private String fbPlacementId, admobPlacementId;

    public AdPoolFallbackLoader(boolean fbEnabled, boolean admobEnabled, int maxRetries, String fbPlacementId, String admobPlacementId)
    {
        this.fbEnabled = fbEnabled;
        this.admobEnabled = admobEnabled;
        this.maxRetries = maxRetries;
        this.fbPlacementId = fbPlacementId;
        this.admobPlacementId = admobPlacementId;
    }

    /**
     * Checks the Facebook pool first; the AdMob pool is consulted only when no Facebook pool is
     * held.
     */
    public boolean isAdLoaded()
    {
        if(fbPool != null)
        {
            return fbPool.getAdCount() > 0;
        }
        else if(admobPool != null)
        {
            return admobPool.getNativeAdCount() > 0;
        }
        else
            return false;
    }

    /**
     * Only the Facebook pool is read here, so with just an AdMob pool loaded this returns null.
     */
    public Object getAd()
    {
        if(fbPool != null)
        {
            return fbPool.getAd();
        }
        else
            return null;
    }

    public int getAdCount()
    {
        if(fbPool != null)
        {
            return fbPool.getAdCount();
        }
        else if(admobPool != null)
        {
            return admobPool.getNativeAdCount();
        }
        else
            return 0;
    }

    /**
     * Returns an empty string when neither pool is held.
     */
    public String getAdTag()
    {
        if(fbPool != null)
        {
            return fbPool.getAdTag();
        }
        else if(admobPool != null)
        {
            return admobPool.getAdTag();
        }
        else
            return "";
    }

    /**
     * Returns null, not an empty list, when neither pool is held.
     */
    public ArrayList<Object> getAds()
    {
        if(fbPool != null)
        {
            return fbPool.getAds();
        }
        else if(admobPool != null)
        {
            return admobPool.getNativeAds();
        }
        else
            return null;
    }

    public void load(int numberOfAds, Context context, AdCallback listener)
    {
        loadWithRetry(numberOfAds, context, listener, 0);
    }

    /**
     * Runs one round of the fallback chain. retry counts finished rounds and is passed unchanged
     * into loadAdMob, so both networks in a round share one count.
     */
    private void loadWithRetry(final int numberOfAds, final Context context, final AdCallback listener, final int retry)
    {
        if(fbEnabled)
        {
            if (fbPool != null)
            {
                fbPool.release();
                fbPool = null;
            }

            fbPool = new FacebookNativeAdPool(context, fbPlacementId);
            fbPool.load(numberOfAds, new AdCallback()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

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

                    // Clearing fbPool makes the accessors fall through to admobPool once AdMob
                    // loads.
                    if(fbPool != null)
                    {
                        fbPool.release();
                    }
                    fbPool = null;

                    // With AdMob enabled, the same round continues there. Otherwise this failure
                    // ends the round, and the retry check happens in this branch.
                    if(admobEnabled)
                    {
                        loadAdMob(numberOfAds, context, listener, retry);
                    }
                    else
                    {
                        if(retry > maxRetries)
                        {
                            if (listener != null)
                            {
                                listener.onAdFailed(error);
                            }
                        }
                        else
                        {
                            loadWithRetry(numberOfAds, context, listener, retry + 1);
                        }
                    }
                }
            });
        }
        else if(admobEnabled)
        {
            loadAdMob(numberOfAds, context, listener, retry);
        }
    }

    /**
     * Second half of a round. A failure here ends the round and either reports the error or starts
     * a new round at Facebook with retry + 1.
     */
    private void loadAdMob(final int numberOfAds, final Context context, final AdCallback listener, final int retry)
    {
        if(admobPool != null)
        {
            admobPool.destroy();
            admobPool = null;
        }

        admobPool = new NativeAdListLoader(context, admobPlacementId);
        admobPool.loadAds(numberOfAds, new AdCallback()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                if(listener != null)
                {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();

                if(listener != null)
                {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int error)
            {
                super.onAdFailed(error);

                if(admobPool != null)
                {
                    admobPool.destroy();
                }
                admobPool = null;

                // Example with maxRetries 0 and both networks on: round 0 fails on both networks,
                // 0 > 0 is false, so round 1 runs. When that also fails, 1 > 0 holds and the last
                // AdMob error code goes to the listener.
                if(retry > maxRetries)
                {
                    if(listener != null)
                    {
                        listener.onAdFailed(error);
                    }
                }
                else
                {
                    loadWithRetry(numberOfAds, context, listener, retry+1);
                }
            }
        });
    }
}
