package com.tallatix.superminecraftmod.data.model.video;

import java.util.Objects;

/**
 * A video category as the screens show it: a chip titled title, selecting the videos of url.
 */
public class VideoCategory {

    public final String url;
    public final String title;

    public VideoCategory(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoCategory that = (VideoCategory) o;
        return Objects.equals(url, that.url) && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, title);
    }
}
