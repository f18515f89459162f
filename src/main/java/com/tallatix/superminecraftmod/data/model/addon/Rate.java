/*
 * Holds an add-on's average rating and rating count, parcelled as two doubles with avg first and
 * count second, and pushes a rating value into a rating bar.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.willy.ratingbar.BaseRatingBar;

import common.utils.CollectionUtils;

public class Rate implements Parcelable {

    public static final Creator<Rate> CREATOR = new Creator<Rate>() {
        @Override
        public Rate createFromParcel(Parcel in) {
            return new Rate(in);
        }

        @Override
        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    @Expose
    @SerializedName("avg")
    public double avg;
    @Expose
    @SerializedName("count")
    public double count;

    /**
     * Reads avg before count, matching writeToParcel; swapping the order on one side would
     * silently exchange the two values.
     */
    private Rate(Parcel in) {
        avg = in.readDouble();
        count = in.readDouble();
    }

    /**
     * Both binders pass the value through CollectionUtils.toRating before setting it, so the item
     * and detail screens show the same rating for the same input.
     */
    public static void setAddonItemRating(BaseRatingBar ratingBar, double rating) {
        ratingBar.setRating(CollectionUtils.toRating(rating));
    }

    public static void setAddonDetailRating(BaseRatingBar ratingBar, double rating) {
        ratingBar.setRating(CollectionUtils.toRating(rating));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAvg() {
        return avg;
    }

    public double getCount() {
        return count;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public void setCount(double count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(avg);
        dest.writeDouble(count);
    }

}
