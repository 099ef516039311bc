/*
 * Loads one native ad, trying Facebook first and AdMob when Facebook fails, and repeats that chain
 * until a retry counter passes maxRetries. A failed wrapper is destroyed and set to null, so the
 * accessors see only the network that succeeded. isAdLoaded and getAdTag prefer the Facebook ad,
 * while getAd prefers the AdMob one when both wrappers exist. Results reach the caller through the
 * AdCallback passed to load.
 */
package unnamed;

import android.content.Context;

public class FallbackAdLoader
{
    private NativeAdLoader admobNativeAd;
    private FacebookNativeAd fbNativeAd;

    /**
     * If neither flag is true, load does nothing and the listener is never called.
     */
    private boolean fbEnabled, admobEnabled;
    /**
     * Rounds continue while retry is at most maxRetries. With maxRetries 1 there are rounds 0, 1
     * and 2, and only the failure in round 2 reaches the listener.
     */
    private int maxRetries;
    private String fbPlacementId, admobPlacementId;

    public FallbackAdLoader(boolean fbEnabled, boolean admobEnabled, int maxRetries, String fbPlacementId, String admobPlacementId)
    {
        this.fbEnabled = fbEnabled;
        this.admobEnabled = admobEnabled;
        this.maxRetries = maxRetries;
        this.fbPlacementId = fbPlacementId;
        this.admobPlacementId = admobPlacementId;
    }

    /**
     * Facebook's wrapper is checked first; AdMob's is consulted only when no Facebook wrapper is
     * held.
     */
    public boolean isAdLoaded()
    {
        if(fbNativeAd != null)
        {
            return fbNativeAd.isAdLoaded();
        }
        else if(admobNativeAd != null)
        {
            return admobNativeAd.hasNativeAd();
        }
        else
            return false;
    }

    /**
     * Stays empty when no wrapper is held.
     */
    public String getAdTag()
    {
        String tag = "";

        if(fbNativeAd != null)
        {
            tag = fbNativeAd.getAdTag();
        }
        else if(admobNativeAd != null)
        {
            tag = admobNativeAd.getAdTag();
        }
        return tag;
    }

    public void load(Context context, AdCallback listener)
    {
        loadWithRetry(context, listener, 0);
    }

    public void destroy()
    {
        if (fbNativeAd != null)
        {
            fbNativeAd.destroy();
        }
        if(admobNativeAd != null)
        {
            admobNativeAd.destroy();
        }
    }

    /**
     * Both checks run in turn, so when both wrappers are held the AdMob ad overwrites the Facebook
     * one.
     */
    public Object getAd()
    {
        Object ad = null;
        if(fbNativeAd != null)
        {
            ad = fbNativeAd.getAd();
        }

        if(admobNativeAd != null)
        {
            ad = admobNativeAd.getNativeAd();
        }

        return ad;
    }

    /**
     * Runs one round of the chain. A Facebook failure hands the same retry value to loadAdMob, and
     * retry rises only when a whole round has failed.
     */
    private void loadWithRetry(final Context context, final AdCallback listener, final int retry)
    {
        if(fbEnabled)
        {
            // Any earlier Facebook ad is destroyed before a new one is created, so at most one is
            // held.
            if(fbNativeAd != null)
            {
                fbNativeAd.destroy();
                fbNativeAd = null;
            }

            fbNativeAd = new FacebookNativeAd(context, fbPlacementId);
            fbNativeAd.load(new AdCallback()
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

                    // Setting the field to null makes the accessors fall through to AdMob.
                    if(fbNativeAd != null)
                    {
                        fbNativeAd.destroy();
                    }
                    fbNativeAd = null;

                    // When AdMob is disabled the round ends here, and the retry check happens in
                    // this branch instead of in loadAdMob.
                    if(admobEnabled)
                    {
                        loadAdMob(context, listener, retry);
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
     * Last step of a round. A failure here either reports the error or restarts at Facebook with
     * retry + 1.
     */
    private void loadAdMob(final Context context, final AdCallback listener, final int retry)
    {
        if (admobNativeAd != null)
        {
            admobNativeAd.destroy();
            admobNativeAd = null;
        }

        admobNativeAd = new NativeAdLoader(context, admobPlacementId);
        admobNativeAd.loadAd(new AdCallback()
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

                if(listener != null)
                {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int error)
            {
                super.onAdFailed(error);

                if (admobNativeAd != null)
                {
                    admobNativeAd.destroy();
                }
                admobNativeAd = null;

                // Example with maxRetries 0: round 0 fails, 0 > 0 is false, so round 1 runs. When
                // round 1 fails, 1 > 0 holds and the last error code is reported.
                if(retry > maxRetries)
                {
                    if (listener != null)
                    {
                        listener.onAdFailed(error);
                    }
                }
                else
                {
                    loadWithRetry(context, listener, retry+1);
                }
            }
        });

    }
}
