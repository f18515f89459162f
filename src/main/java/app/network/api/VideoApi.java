/*
 * Retrofit interface that fetches video categories and video lists as RxJava Singles.
 */
package app.network.api;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoApi {

    @GET("main.json")
    Single<List<VideoCategoryResponse>> getCategories();

    /**
     * With no leading slash, the url value is resolved as a path relative to the base URL, the
     * same way main.json is.
     */
    @GET("{url}")
    Single<List<VideoResponse>> getVideos(@Path("url") String url);
}
