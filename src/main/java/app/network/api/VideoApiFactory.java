package app.network.api;

import n.h0;

public final class VideoApiFactory {
    /**
     * Each call creates a new proxy from the given Retrofit instance.
     */
    public static VideoApi create(h0 retrofit) {
        return retrofit.a(VideoApi.class);
    }
}
