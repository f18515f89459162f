package app.download.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.job.DownloadJob;

/**
 * The jobs queued or running, by id, and the counter that numbers them in order.
 */
public class JobQueue {
    private static JobQueue instance;

    public final Map<Integer, DownloadJob> jobs = new ConcurrentHashMap<>();
    public final AtomicInteger sequence = new AtomicInteger();

    public static synchronized JobQueue getInstance() {
        if (instance == null) {
            instance = new JobQueue();
        }
        return instance;
    }
}
