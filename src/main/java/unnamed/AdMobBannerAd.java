/*
 * Wraps one AdMob banner view. load builds a fresh smart-sized banner and reports the outcome to
 * an AdCallback, isAdLoaded reads a flag that the SDK listener sets, and attachToContainer moves
 * the view into a given layout. attachToContainer needs the view that load creates, so load must
 * come first; destroy releases the current view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAd
{
    private AdView adView;
    private Context context;
    private String adUnitId;

    /**
     * Set by the SDK listener: true after onAdLoaded and false after onAdFailedToLoad. It stays
     * false until the first result arrives.
     */
    boolean adLoaded;

    public AdMobBannerAd(Context context, String adUnitId)
    {
        this.context = context;
        this.adUnitId = adUnitId;
        adLoaded = false;
    }

    public void load(final AdCallback listener)
    {
        // Each load replaces the previous banner, so the old view is destroyed to release it
        // before the field is overwritten.
        if (adView != null)
        {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Loaded and failed results update adLoaded before the caller's listener is told, so
        // isAdLoaded already agrees when that callback runs. The other events only call through to
        // the SDK base class.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            // The error code is passed on unchanged to AdCallback.onAdFailed.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                adLoaded = false;
                if(listener != null)
                {
                    listener.onAdFailed(i);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;

                if(listener != null)
                {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    public boolean isAdLoaded()
    {
        // Returns false until load has created a view, whatever adLoaded holds.
        if(adView != null)
        {
            return adLoaded;
        }
        else
            return false;
    }

    public void attachToContainer(ViewGroup adContainer)
    {
        if(adContainer != null)
        {
            // A view can have only one parent, so the banner is first detached from wherever it
            // was shown before.
            ViewGroup parent = (ViewGroup) adView.getParent();

            if(parent != null)
            {
                parent.removeView(adView);
            }

            // The container is emptied before the banner is added, which leaves the banner as its
            // only child.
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
