/* Stand-in for AdMob's RewardedAdCallback (see MobileAds). */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem rewardItem);
}
