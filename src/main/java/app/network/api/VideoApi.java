package app.network.api;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;

import io.reactivex.Single;

import java.util.List;

import n.o0.o;

public interface VideoApi {

    @n.o0.d_2("main.json")
    Single<List<VideoCategoryResponse>> getCategories();

    /**
     * The url is a path parameter, so it is inserted relative to the base URL rather than used as
     * a full URL.
     */
    @n.o0.d_2("{url}")
    Single<List<VideoResponse>> getVideos(@o("url") String url);
}
