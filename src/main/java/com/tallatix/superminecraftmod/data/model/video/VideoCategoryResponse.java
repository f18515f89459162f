package com.tallatix.superminecraftmod.data.model.video;

import com.google.gson.annotations.SerializedName;

/**
 * A video category as the API (main.json) and the bundled assets file give it.
 */
public class VideoCategoryResponse {

    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
