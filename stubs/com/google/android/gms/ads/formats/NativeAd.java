// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the
// native-ad base with the image type the app reads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
