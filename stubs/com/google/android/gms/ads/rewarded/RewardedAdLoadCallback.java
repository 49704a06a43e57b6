// Stand-in for Google Mobile Ads v19 (com.google.android.gms.ads.rewarded.RewardedAdLoadCallback).
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    @Deprecated
    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
