// Stand-in for the Facebook Audience Network SDK: a banner that, once loaded, shows a plain "Ad"
// placeholder instead of a served ad. Nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad
{
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize)
    {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper, so a listener set right after this call still hears it.
     */
    public void loadAd()
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (destroyed)
                return;

            if (TextUtils.isEmpty(placementId))
            {
                if (listener != null)
                    listener.onError(this, AdError.NO_FILL);
                return;
            }

            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xFF3B5998);
            label.setGravity(Gravity.CENTER);
            int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
            removeAllViews();
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));

            if (listener != null)
                listener.onAdLoaded(this);
        });
    }

    public boolean isAdInvalidated()
    {
        return destroyed;
    }

    public void destroy()
    {
        destroyed = true;
        removeAllViews();
    }
}
