// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the
// reward a rewarded ad grants (the app reads nothing of it).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
