package com.tallatix.superminecraftmod.data.model.video;

/**
 * A row of the video_categories table, keyed by url.
 */
public class VideoCategoryEntity {

    public String url;
    public String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
