package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Loads one banner. If the first network is enabled it is tried first, then the second network,
 * and retries alternate between them.
 */
public class AdLoader2 {
    private boolean mobEnabled;
    private boolean fbEnabled;
    private int maxRetries;
    private FacebookBannerAd mobAd;
    private AdMobBannerAd fbAd;
    private String mobId;
    private String fbId;

    public AdLoader2(boolean mobEnabled, boolean fbEnabled, int maxRetries, String mobId, String fbId) {
        this.mobEnabled = mobEnabled;
        this.fbEnabled = fbEnabled;
        this.maxRetries = maxRetries;
        this.mobId = mobId;
        this.fbId = fbId;
    }

    /**
     * If mobAd exists its state decides the result, even when fbAd has loaded.
     */
    public boolean isReady() {
        if (mobAd != null)
            return mobAd.isAdLoaded();
        if (fbAd != null)
            return fbAd.isAdLoaded();

        return false;
    }

    public void load(Context context, AdListener2 listener) {
        loadMobAd(context, listener, 0);
    }

    /**
     * Attaches every loaded banner, so both can be added to the same container.
     */
    public void showAd(ViewGroup viewGroup) {
        if (mobAd != null && mobAd.isAdLoaded())
            mobAd.attachToContainer(viewGroup);

        if (fbAd != null && fbAd.isAdLoaded())
            fbAd.attachToContainer(viewGroup);
    }

    public void destroy() {
        if (mobAd != null)
            mobAd.destroy();
        if (fbAd != null)
            fbAd.destroy();
    }

    /**
     * Going from the first network to the second keeps the same retry count. Going from the second
     * back to the first adds one. The failure is reported once retry exceeds maxRetries: with
     * maxRetries=2 that is on the fourth round.
     */
    private void loadMobAd(Context context, final AdListener2 listener, final int retry) {
        if (mobEnabled) {
            // The previous instance is destroyed before it is replaced, so only one exists at a
            // time.
            if (mobAd != null) {
                mobAd.destroy();
                mobAd = null;
            }

            mobAd = new FacebookBannerAd(context, mobId);
            mobAd.load(new AdListener2() {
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

                    // The field is cleared so isReady() and showAd() skip the failed ad.
                    if (mobAd != null)
                        mobAd.destroy();
                    mobAd = null;

                    if (fbEnabled) {
                        loadFbAd(context, listener, retry);
                        return;
                    }
                    if ((retry > maxRetries)) {
                        if (listener != null)
                            listener.onAdFailed(error);

                        return;
                    }
                    loadMobAd(context, listener, retry + 1);
                }
            });
        } else if (fbEnabled) {
            loadFbAd(context, listener, retry);
        }
    }

    /**
     * Runs only when fbEnabled is true or when the first network's load failed. Its failure always
     * goes back to loadMobAd.
     */
    private void loadFbAd(Context context, final AdListener2 listener, final int retry) {
        if (fbAd != null) {
            fbAd.destroy();
            fbAd = null;
        }

        fbAd = new AdMobBannerAd(context, fbId);
        fbAd.load(new AdListener2() {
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

                if (fbAd != null)
                    fbAd.destroy();
                fbAd = null;

                if ((retry > maxRetries)) {
                    if (listener != null)
                        listener.onAdFailed(error);

                    return;
                }
                // If mobEnabled is false, loadMobAd falls through to loadFbAd again with the
                // higher retry count.
                loadMobAd(context, listener, retry + 1);
            }
        });
    }
}
