// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: the
// banner sizes the app names (-1 width = the full width, -2 height = chosen by the SDK).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
