package app.network.api;

import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.tallatix.superminecraftmod.data.model.review.ReviewsResult;

import io.reactivex.Single;

import java.util.Map;

import n.o0.o;
import n.o0.p;
import n.o0.q;

/**
 * Endpoints are relative to the base URL set in RetrofitProvider and return RxJava Singles.
 */
public interface AddOnApi {
    @n.o0.d_2("/addons")
    Single<AddOnsResult> getAddOns(@q Map<String, String> fields);

    @n.o0.d_2("/addon/{id}/reviews")
    Single<ReviewsResult> getReviews(@o("id") String id, @p("start") int start);
}
