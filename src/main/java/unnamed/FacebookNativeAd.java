/*
 * Holds a single Facebook native ad. load creates and requests it, and the SDK listener forwards
 * only loaded and error results to an AdCallback. getAd hands the raw SDK object to callers as an
 * Object, and getAdTag returns the AdConfig.fbKey value, which marks the ad's source.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeAd
{
    private NativeAd nativeAd;
    private Context context;
    private String placementId;
    /**
     * Fixed at construction from AdConfig.fbKey; FallbackAdLoader reads it through getAdTag to
     * label the ad's source.
     */
    private String adTag = AdConfig.fbKey;

    public FacebookNativeAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public String getAdTag()
    {
        return adTag;
    }

    public void load(final AdCallback listener)
    {
        nativeAd = new NativeAd(context, placementId);
        nativeAd.loadAd();

        // Click, impression and media-download events are received but not forwarded.
        nativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError) {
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

            @Override
            public void onMediaDownloaded(Ad ad)
            {

            }
        });
    }

    /**
     * Returns the SDK NativeAd, or null before load or after destroy.
     */
    public Object getAd()
    {
        return nativeAd;
    }

    public boolean isAdLoaded()
    {
        if(nativeAd != null)
        {
            return nativeAd.isAdLoaded();
        }
        return false;
    }

    public void destroy()
    {
        if (nativeAd != null)
        {
            // The field is set to null after destroy, so isAdLoaded returns false and getAd
            // returns null from then on.
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
