/*
 * Retrofit interface for add-on listing and review requests, each returned as an RxJava Single.
 */
package app.network.api;

import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.tallatix.superminecraftmod.data.model.review.ReviewsResult;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddOnApi {
    /**
     * The leading slash makes the path resolve from the server root, and each map entry becomes a
     * query parameter.
     */
    @GET("/addons")
    Single<AddOnsResult> getAddOns(@QueryMap Map<String, String> fields);

    @GET("/addon/{id}/reviews")
    Single<ReviewsResult> getReviews(@Path("id") String id, @Query("start") int start);
}
