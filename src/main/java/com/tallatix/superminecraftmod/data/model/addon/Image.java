/*
 * Describes one media entry of an add-on: a display URL, an origin URL, a thumbnail URL and an
 * optional YouTube object, read from JSON and passed as a Parcelable. The only constructor is
 * private and reads from a Parcel in the same order writeToParcel writes: url, originUrl,
 * thumbnailUrl, youtube. setImageMedia loads a given URL into a view through CollectionUtils and
 * skips the call when either the view or the URL is null.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.utils.CollectionUtils;

public class Image implements Parcelable {

    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("originUrl")
    public String originUrl;
    @Expose
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;
    @Expose
    @SerializedName("youtube")
    public Youtube youtube;

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    private Image(Parcel in) {
        url = in.readString();
        originUrl = in.readString();
        thumbnailUrl = in.readString();
        // youtube may be null, because readParcelable returns null for a value that was written
        // with writeParcelable as null.
        youtube = in.readParcelable(Youtube.class.getClassLoader());
    }

    public static void setImageMedia(ImageView imageView, String url) {
        if (imageView != null && url != null) CollectionUtils.loadImage(imageView.getContext(), url, imageView);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public Youtube getYoutube() {
        return youtube;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYoutube(Youtube youtube) {
        this.youtube = youtube;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, since the strings are read back by
        // position, not by name.
        dest.writeString(url);
        dest.writeString(originUrl);
        dest.writeString(thumbnailUrl);
        dest.writeParcelable(youtube, flags);
    }

}
