/*
 * Gson target for one listed video; every field is a reference and stays null when its key is
 * absent. Unlike VideoEntity it has no category URL or favorite flag.
 */
package com.tallatix.superminecraftmod.data.model.video;

import com.google.gson.annotations.SerializedName;

/**
 * A video as the API lists it for one category.
 */
public class VideoResponse {

    /**
     * Boxed Long, so an id missing from the JSON stays null rather than zero.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("duration")
    public String duration;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("views")
    public Long views;

    public Long getId() {
        return id;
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
}
