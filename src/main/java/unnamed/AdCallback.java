/*
 * No-op ad event listener; subclasses override just the events they need.
 */
package unnamed;

public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdFailed(int error) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
