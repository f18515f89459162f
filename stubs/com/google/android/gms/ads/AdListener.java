// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the ad
// events the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
