// Stand-in for the Google Mobile Ads SDK: the reward passed to onRewarded; callers read nothing
// from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
