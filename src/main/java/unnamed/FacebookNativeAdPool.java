/*
 * Requests several Facebook native ads in one batch through NativeAdsManager and hands them out as
 * plain Objects. load must run before getAds, which reads the manager directly. getAdCount and
 * getAd return 0 or null when no manager is held. release drops the manager so the pool reads as
 * empty, which is how AdPoolFallbackLoader discards a failed batch.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

public class FacebookNativeAdPool
{
    private NativeAdsManager adsManager;
    private Context context;
    private String placementId;
    private String adTag = AdConfig.fbKey;

    public FacebookNativeAdPool(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public String getAdTag()
    {
        return adTag;
    }

    public void load(int numberOfAds, final AdCallback listener)
    {
        // numberOfAds is the batch size requested. MediaCacheFlag.ALL asks the SDK to cache all
        // media of each ad while loading.
        adsManager = new NativeAdsManager(context, placementId, numberOfAds);
        adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        adsManager.setListener(new NativeAdsManager.Listener()
        {
            @Override
            public void onAdsLoaded()
            {
                if(listener != null)
                {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdError adError)
            {
                if(listener != null)
                {
                    listener.onAdFailed(adError.getErrorCode());
                }
            }
        });
    }

    public ArrayList<Object> getAds()
    {
        ArrayList<Object> ads = new ArrayList<>();

        // Takes one ad from nextNativeAd for each unique ad the manager holds, so a batch of 3
        // loaded ads gives a list of 3.
        for(int i = 0; i < adsManager.getUniqueNativeAdCount(); i++)
        {
            ads.add(adsManager.nextNativeAd());
        }

        return ads;
    }

    public int getAdCount()
    {
        return (adsManager != null)? adsManager.getUniqueNativeAdCount() : 0;
    }

    public Object getAd()
    {
        if(adsManager != null)
        {
            return adsManager.nextNativeAd();
        }
        return null;
    }

    public void release()
    {
        if(adsManager != null)
        {
            // Only the reference is dropped. Afterwards getAdCount reports 0 and getAd returns
            // null.
            adsManager = null;
        }
    }
}
