/*
 * Groups an add-on's review, download and rating statistics. Only download and rate go into the
 * parcel, download first, so review comes back null after an AddOn is parcelled and rebuilt.
 * AddOn.getCoin reads rate and download from this object to decide the coin value.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stat implements Parcelable {

    @Expose
    @SerializedName("review")
    public Review review;
    @Expose
    @SerializedName("download")
    public Download_ download;
    @Expose
    @SerializedName("rate")
    public Rate rate;

    public static final Creator<Stat> CREATOR = new Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; either value comes back null if the sender's
     * field was null.
     */
    private Stat(Parcel in) {
        download = in.readParcelable(Download_.class.getClassLoader());
        rate = in.readParcelable(Rate.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Download_ getDownload() {
        return download;
    }

    public Rate getRate() {
        return rate;
    }

    public Review getReview() {
        return review;
    }

    public void setDownload(Download_ download) {
        this.download = download;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(download, flags);
        dest.writeParcelable(rate, flags);
    }

}
