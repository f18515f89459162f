/*
 * Mutable row object for stored videos, with a getter and setter per column so a persistence layer
 * can fill it; CollectionUtils.toVideo copies every field except id into the immutable Video.
 */
package com.tallatix.superminecraftmod.data.model.video;

/**
 * A row of the videos table: one video under one category, keyed by url and category_url.
 */
public class VideoEntity {

    /**
     * Boxed, so it may be null; toVideo drops it.
     */
    public Long id;
    public String duration;
    public String imageUrl;
    public String thumbnailUrl;
    public String title;
    public String url;
    /**
     * Boxed like Video.views, so an unknown count stays null through toVideo.
     */
    public Long views;
    public String categoryUrl;
    /**
     * Held per row, so the same url under two categories carries its own flag.
     */
    public boolean favorite;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getViews() {
        return views;
    }

    public void setViews(Long views) {
        this.views = views;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
