package com.cyrilix.us.five.stars;

/**
 * What the user did with the rating prompt.
 */
public interface RateListener {
    void onShow();

    void onRateLow();

    void onCancel();

    void onRateHigh();

    void onRate();

    void onDismiss();
}
