// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the
// status MobileAds.initialize reports (no mediation adapters here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
