/* Stand-in for AdMob's RewardItem (see MobileAds). */
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, where AdMob's RewardItem has getAmount and getType.
 */
public interface RewardItem {
}
