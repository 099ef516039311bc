/*
 * Loads one banner through a two-network waterfall and attaches it to a container. load starts
 * with FacebookBannerAd when fbEnabled, and each failure hands off to AdMobBannerAd. An
 * AdMobBannerAd failure hands back with the retry count raised by one, until the count exceeds
 * maxRetries and the failure reaches the caller's listener. The fbAd and admobAd fields hold each
 * network's current attempt and are shared by isReady, showAd and destroy, so showAd attaches
 * nothing until the listener has been told of a load.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class BannerAdLoader {
    private boolean fbEnabled;
    private boolean admobEnabled;
    /**
     * Failure is reported once a failed attempt's retry count is above this, so 0 still allows
     * attempts at retry 0 and 1.
     */
    private int maxRetries;
    private FacebookBannerAd fbAd;
    private AdMobBannerAd admobAd;
    private String fbId;
    private String admobId;

    public BannerAdLoader(boolean fbEnabled, boolean admobEnabled, int maxRetries, String fbId, String admobId) {
        this.fbEnabled = fbEnabled;
        this.admobEnabled = admobEnabled;
        this.maxRetries = maxRetries;
        this.fbId = fbId;
        this.admobId = admobId;
    }

    /**
     * If fbAd exists its state decides the result, even when admobAd has loaded.
     */
    public boolean isReady() {
        if (fbAd != null)
            return fbAd.isAdLoaded();
        if (admobAd != null)
            return admobAd.isAdLoaded();

        return false;
    }

    /**
     * Always starts at retry 0; when neither network is enabled nothing loads and the listener is
     * never called.
     */
    public void load(Context context, AdCallback listener) {
        loadFbAd(context, listener, 0);
    }

    /**
     * Attaches each ad that reports loaded to the same container, first network first; with
     * neither loaded nothing is attached.
     */
    public void showAd(ViewGroup viewGroup) {
        if (fbAd != null && fbAd.isAdLoaded())
            fbAd.attachToContainer(viewGroup);

        if (admobAd != null && admobAd.isAdLoaded())
            admobAd.attachToContainer(viewGroup);
    }

    /**
     * Frees whichever ads exist; the fields keep their references afterwards.
     */
    public void destroy() {
        if (fbAd != null)
            fbAd.destroy();
        if (admobAd != null)
            admobAd.destroy();
    }

    private void loadFbAd(Context context, final AdCallback listener, final int retry) {
        if (fbEnabled) {
            // The previous ad is destroyed first, so one loader holds at most one
            // FacebookBannerAd.
            if (fbAd != null) {
                fbAd.destroy();
                fbAd = null;
            }

            fbAd = new FacebookBannerAd(context, fbId);
            fbAd.load(new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if (listener != null)
                        listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (listener != null)
                        listener.onAdClosed();
                }

                @Override
                public void onAdFailed(int error) {
                    super.onAdFailed(error);

                    // The failed ad is destroyed and cleared before moving on, so isReady and
                    // showAd stop seeing it.
                    if (fbAd != null)
                        fbAd.destroy();
                    fbAd = null;

                    // The handoff keeps the same retry count; only the way back raises it.
                    // Example, maxRetries 1 with both networks on: fb 0, admob 0, fb 1, admob 1,
                    // fb 2, admob 2, and that last failure is reported.
                    if (admobEnabled) {
                        loadAdMob(context, listener, retry);
                        return;
                    }
                    // Reached only with the second network off: maxRetries 1 gives attempts at
                    // retry 0, 1 and 2, and the failure at 2 is reported.
                    if ((retry > maxRetries)) {
                        if (listener != null)
                            listener.onAdFailed(error);

                        return;
                    }
                    loadFbAd(context, listener, retry + 1);
                }
            });
        } else if (admobEnabled) {
            loadAdMob(context, listener, retry);
        }
    }

    /**
     * Runs only when admobEnabled is true or when the first network's load failed. Its failure
     * always goes back to loadFbAd.
     */
    private void loadAdMob(Context context, final AdCallback listener, final int retry) {
        if (admobAd != null) {
            admobAd.destroy();
            admobAd = null;
        }

        admobAd = new AdMobBannerAd(context, admobId);
        admobAd.load(new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (listener != null)
                    listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (listener != null)
                    listener.onAdClosed();
            }

            @Override
            public void onAdFailed(int error) {
                super.onAdFailed(error);

                // Cleared before the retry check, so a final failure leaves admobAd null.
                if (admobAd != null)
                    admobAd.destroy();
                admobAd = null;

                if ((retry > maxRetries)) {
                    if (listener != null)
                        listener.onAdFailed(error);

                    return;
                }
                // If fbEnabled is false, loadFbAd falls through to loadAdMob again with the
                // higher retry count.
                loadFbAd(context, listener, retry + 1);
            }
        });
    }
}
