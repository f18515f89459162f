package app.download;

/**
 * Told on the main thread when its download is cancelled.
 */
public interface Cancelable {
    void onEvent();
}
