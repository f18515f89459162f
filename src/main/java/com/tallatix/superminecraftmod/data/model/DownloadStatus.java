/*
 * Pairs a URL with a flag for whether that URL is currently being downloaded. Unlike the category
 * model, both values can be changed after construction through setters.
 */
package com.tallatix.superminecraftmod.data.model;

public class DownloadStatus {

    public String url;
    public boolean isDownloading;

    public DownloadStatus(String url, boolean isDownloading){
        this.url = url;
        this.isDownloading = isDownloading;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
