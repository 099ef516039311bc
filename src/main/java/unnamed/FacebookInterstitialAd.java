/*
 * Holds one Facebook interstitial. load creates it and starts the request, reload requests again
 * on the same instance, and show displays it. isAdLoaded also rejects invalidated ads. show and
 * reload do nothing until load has run.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial wrapper that forwards dismissal, errors and load results to one
 * AdCallback; display, click and impression events are not forwarded.
 */
public class FacebookInterstitialAd
{
    /**
     * Null until load; each load replaces it with a new instance.
     */
    private InterstitialAd interstitialAd;
    private Context context;
    private String placementId;

    public FacebookInterstitialAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(final AdCallback listener)
    {
        // reload later reuses this instance together with the listener set below.
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {

            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                if (listener != null)
                {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Only the numeric code of the SDK error reaches the callback.
                if (listener != null)
                {
                    listener.onAdFailed(adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                if (listener != null)
                {
                    listener.onAdLoaded();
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
    }

    /**
     * Reuses the existing instance, so results go to the listener given to the last load.
     */
    public void reload()
    {
        if(interstitialAd != null)
            interstitialAd.loadAd();
    }

    public void show()
    {
        // show does not check the load state; isAdLoaded is the method that does.
        if(interstitialAd != null)
        {
            interstitialAd.show();
        }
    }

    public boolean isAdLoaded()
    {
        if(interstitialAd != null)
        {
            // Being loaded is not enough: an ad the SDK has invalidated is treated as not loaded.
            return interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
        }
        return false;
    }

    public void destroy()
    {
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
    }
}
