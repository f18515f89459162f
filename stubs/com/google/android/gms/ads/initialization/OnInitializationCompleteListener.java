// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the
// listener MobileAds.initialize calls when it is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
