/*
 * Gson target for a reviews response: the success flag and a nested Data holding the review list;
 * both are references, so absent keys leave them null.
 */
package com.tallatix.superminecraftmod.data.model.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GET /addon/{id}/reviews: success plus data holding one page of reviews.
 */
public class ReviewsResult {

    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Static nested, so Gson can build it without an outer ReviewsResult instance.
     */
    public static class Data {

        @Expose
        @SerializedName("reviews")
        public List<Review> reviews;

        public List<Review> getReviews() {
            return reviews;
        }
    }
}
