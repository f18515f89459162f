/*
 * A parcelable add-on file. url, title and length travel through both Gson and Parcel. The two
 * flags are neither written to the parcel nor read back, so an unparcelled copy starts with both
 * false until the screen sets them again.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One downloadable file of an add-on: url, title and size in bytes come from the JSON; the
 * downloading and unlocked flags are screen state, set from the database and kept out of the JSON.
 */
public class Download implements Parcelable {

    /**
     * Android finds this static CREATOR to rebuild a Download, or an array of them, from a Parcel.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("length")
    public long length;

    public transient boolean downloading;
    public transient boolean unLock;

    /**
     * Reads url, title and length in the same order writeToParcel writes them. Changing one side
     * without the other would read fields into the wrong places.
     */
    private Download(Parcel in) {
        url = in.readString();
        title = in.readString();
        length = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getLength() {
        return length;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeLong(length);
    }
}
