/*
 * Snapshot of the review screen: the reviews to show, whether a fetch is running, and the last
 * error or null.
 */
package ui.review;

import com.tallatix.superminecraftmod.data.model.review.Review;

import java.util.List;

public class ReviewsState {
    public List<Review> reviews;
    public boolean loading;
    public Throwable error;

    public ReviewsState(List<Review> reviews, boolean loading, Throwable error) {
        this.reviews = reviews;
        this.loading = loading;
        this.error = error;
    }
}
