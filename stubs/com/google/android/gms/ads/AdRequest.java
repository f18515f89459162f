// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: an ad
// request, which carries nothing the stand-in reads.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
