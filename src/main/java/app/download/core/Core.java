/*
 * Lazily creates one shared Core, whose executors hold the download pool and the main-thread
 * callbacks.
 */
package app.download.core;

public class Core {
    private static Core instance;

    public final ExecutorHolder executors = new ExecutorHolder();

    public static synchronized Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }
}
