package app.download;

/**
 * Told on the main thread when a download starts.
 */
public interface RequestCallback {
    void onStart();
}
