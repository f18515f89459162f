package app.download;

/**
 * Told on the main thread of each chunk a download writes.
 */
public interface JobCallback {
    void onProgress(Progress progress);
}
