/*
 * Holds one review as Gson fills it from the fields marked @Expose, plus two static helpers that
 * put a rating and a relative time into views.
 */
package com.tallatix.superminecraftmod.data.model.review;

import android.text.format.DateUtils;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.willy.ratingbar.BaseRatingBar;

/**
 * One user review of an add-on; time is in seconds since the epoch.
 */
public class Review {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("rate")
    public Integer rate;
    @Expose
    @SerializedName("user")
    public User user;
    @Expose
    @SerializedName("time")
    public double time;
    @Expose
    @SerializedName("text")
    public String text;

    public static void setReviewRating(BaseRatingBar ratingBar, int rating) {
        ratingBar.setRating(rating);
    }

    /** Shows the time as "3 days ago". */
    public static void setReviewTime(TextView textView, double time) {
        // Seconds are scaled to milliseconds and the cast drops any fraction below one
        // millisecond, e.g. 12.3456 becomes 12345; DateUtils then phrases the instant relative to
        // the current time.
        textView.setText(DateUtils.getRelativeTimeSpanString((long) (time * 1000)));
    }

    public String getId() {
        return id;
    }

    public Integer getRate() {
        return rate;
    }

    public User getUser() {
        return user;
    }

    public double getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
