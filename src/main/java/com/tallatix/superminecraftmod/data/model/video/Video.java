/*
 * Immutable video model that screens share and that crosses activities as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. equals and hashCode
 * cover all eight fields, favorite included, which keeps them consistent with sameAs;
 * sameExceptFavorite compares content while ignoring the flag.
 */
package com.tallatix.superminecraftmod.data.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A video as the screens show it. Two videos are equal when every field matches (sameAs), so a list
 * that differs only in a favorite flag still reaches the screen; sameExceptFavorite ignores the flag.
 */
public class Video implements Parcelable {

    /**
     * Required by Parcelable; the platform uses it to rebuild a Video from an Intent extra, as
     * getParcelableExtra does on the detail screen.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public final String duration;
    public final String imageUrl;
    public final String thumbnailUrl;
    public final String title;
    public final String url;
    /**
     * Boxed, so a missing view count stays null; writeToParcel uses writeValue for this field so
     * that null survives the trip.
     */
    public final Long views;
    public final String categoryUrl;
    public final boolean favorite;

    public Video(String duration, String imageUrl, String thumbnailUrl, String title, String url, Long views, String categoryUrl, boolean favorite) {
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.url = url;
        this.views = views;
        this.categoryUrl = categoryUrl;
        this.favorite = favorite;
    }

    /**
     * Must read the same types in the same order as writeToParcel; adding or moving a field on one
     * side only shifts every later read.
     */
    private Video(Parcel in) {
        duration = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        title = in.readString();
        url = in.readString();
        // readValue with the Long class loader pairs with writeValue and restores null as null.
        views = (Long) in.readValue(Long.class.getClassLoader());
        categoryUrl = in.readString();
        // The boolean travels as a byte of 1 or 0, matching the write side.
        favorite = in.readByte() != 0;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Long getViews() {
        return views;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean sameAs(Video other) {
        return sameExceptFavorite(other) && favorite == other.favorite;
    }

    public boolean sameExceptFavorite(Video other) {
        // Objects.equals treats two nulls as equal, so videos with no views on either side still
        // match.
        return Objects.equals(duration, other.duration)
                && Objects.equals(imageUrl, other.imageUrl)
                && Objects.equals(thumbnailUrl, other.thumbnailUrl)
                && Objects.equals(title, other.title)
                && Objects.equals(url, other.url)
                && Objects.equals(views, other.views)
                && Objects.equals(categoryUrl, other.categoryUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of any subclass never equals a plain
        // Video.
        if (o == null || getClass() != o.getClass()) return false;
        Video video = (Video) o;
        return sameAs(video);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal videos hash alike in sets
        // and maps.
        return Objects.hash(duration, imageUrl, thumbnailUrl, title, url, views, categoryUrl, favorite);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(duration);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeValue(views);
        dest.writeString(categoryUrl);
        dest.writeByte((byte) (favorite ? 1 : 0));
    }
}
