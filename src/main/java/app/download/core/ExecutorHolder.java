package app.download.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads run on a small pool; their callbacks are posted to the main thread.
 */
public class ExecutorHolder {
    public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);
    public final Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
}
