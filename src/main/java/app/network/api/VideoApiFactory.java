/*
 * Creates the VideoApi implementation from a given Retrofit instance.
 */
package app.network.api;

import retrofit2.Retrofit;

public final class VideoApiFactory {
    public static VideoApi create(Retrofit retrofit) {
        return retrofit.create(VideoApi.class);
    }
}
