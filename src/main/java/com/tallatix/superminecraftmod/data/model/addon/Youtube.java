/*
 * Holds one Gson-mapped video id and carries it across a Parcel as a single string.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The YouTube video of an add-on image, by its video id.
 */
public class Youtube implements Parcelable {

    /**
     * Android uses this creator to rebuild a Youtube through the private parcel constructor.
     */
    public static final Creator<Youtube> CREATOR = new Creator<Youtube>() {
        @Override
        public Youtube createFromParcel(Parcel in) {
            return new Youtube(in);
        }

        @Override
        public Youtube[] newArray(int size) {
            return new Youtube[size];
        }
    };

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * Reads back the one string writeToParcel writes, so the two must stay in step.
     */
    private Youtube(Parcel in) {
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
