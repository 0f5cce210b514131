/*
 * Load callback for the fragment's rewarded ad. A failed load shows a short toast, and a completed
 * load shows the ad at once over the fragment's activity. When the viewer earns the reward, the
 * fragment's win dialog opens, and that dialog is where the points are offered.
 */
package app.rewards;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardAdLoadListener extends RewardedAdLoadCallback {
    public final VideoRewardFragment fragment;

    public RewardAdLoadListener(final VideoRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        Toast.makeText(fragment.getContext(), "Ad not loaded!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedAdLoaded() {
        // the ad is shown only while the page is still in its activity
        if (fragment.rewardedAd.isLoaded() && fragment.getActivity() != null) {
            // Only onUserEarnedReward is overridden, so closing the ad before the reward is earned
            // opens no dialog and grants nothing.
            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    VideoRewardFragment.showWinDialog(RewardAdLoadListener.this.fragment);
                }
            };
            fragment.rewardedAd.show(fragment.getActivity(), rewardedAdCallback);
        }
    }

}
