/*
 * Wraps one Facebook banner of fixed 50-dp height. load creates and requests the view, and the SDK
 * listener records the result in adLoaded and forwards it to an AdCallback. attachToContainer
 * moves the view into a layout and reads the view that load creates, so load must come first.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerAd
{
    private AdView adView;
    private Context context;
    private String placementId;

    /**
     * True only after onAdLoaded; any error resets it to false.
     */
    boolean adLoaded;

    public FacebookBannerAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
        adLoaded = false;
    }

    public void load(final AdCallback listener)
    {
        adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        adView.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adLoaded = false;

                // Only the numeric code of the SDK error is passed on.
                if(listener != null)
                    listener.onAdFailed(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoaded = true;

                if(listener != null)
                    listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public boolean isAdLoaded()
    {
        if(adView != null)
        {
            // A banner that loaded but has since been marked invalidated by the SDK counts as not
            // loaded.
            return adLoaded && !adView.isAdInvalidated();
        }
        else
            return false;
    }

    public void attachToContainer(ViewGroup adContainer)
    {
        if(adContainer != null)
        {
            // The banner is detached from any previous parent first, since a view can belong to
            // only one parent.
            ViewGroup parent = (ViewGroup) adView.getParent();

            if(parent != null)
            {
                parent.removeView(adView);
            }

            // The container is cleared so the banner becomes its only child.
            if(adView.getParent() == null)
            {
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        }
    }

    public void destroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
    }
}
