// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the
// outcome of a rewarded-ad load.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
