/*
 * Holds the state of one queued download and delivers its cancel and failure events. The
 * constructor copies the request's fields, and DownloadTask updates bytesDone and bytesTotal while
 * it runs. onCancel and onFailure hand their work to the core callback executor. reset detaches
 * the listener, callback and cancelable and drops the job from JobQueue. Once status is CANCELLED,
 * neither event does anything.
 */
package app.download.job;

import android.os.Handler;
import android.widget.Toast;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.tallatix.superminecraftmod.utils.service.DownloadService;

import app.download.Cancelable;
import app.download.Destination;
import app.download.DownloadError;
import app.download.DownloadListener;
import app.download.JobCallback;
import app.download.RequestCallback;
import app.download.Status;
import app.download.core.Core;
import app.download.task.ComponentRegistry;
import app.download.task.JobQueue;
import app.addon.common.utils.DownloadTaskListener;
import app.addon.common.utils.download.DownloadTask;

import java.util.HashMap;
import java.util.List;

public class DownloadJob {
    public String tag;
    public String url;
    public String name;
    public String path;

    public Destination destination;

    public int sequenceNumber;

    public RequestCallback request;
    public int id;
    public int readTimeout;
    public int connectTimeout;
    public long bytesDone;
    public long bytesTotal;
    /**
     * onFailure sets this to FAILED. CANCELLED makes onCancel, onFailure and DownloadTask's
     * progress reports return early.
     */
    public Status status;
    public HashMap<String, List<String>> headers;

    public DownloadListener listener;
    public JobCallback callback;
    /**
     * Read on the callback thread when the cancel event runs, so a reset before then means onEvent
     * is skipped.
     */
    public Cancelable cancelable;

    /**
     * Copies tag, url, path, headers, destination and name from the request; id, sequenceNumber,
     * status and the three callbacks are not set here.
     */
    public DownloadJob(DownloadRequest request) {
        this.tag = request.tag;
        this.url = request.url;
        this.path = request.path;
        this.headers = request.headers;
        this.destination = request.destination;
        this.name = request.name;

        // A timeout of 0 in the request means the registry default is used.
        this.readTimeout = request.readTimeout == 0 ? ComponentRegistry.instance.getReadTimeout() : request.readTimeout;
        this.connectTimeout = request.connectTimeout == 0 ? ComponentRegistry.instance.getConnectTimeout() : request.connectTimeout;
    }

    /**
     * Posts the cancel event instead of calling it, so onEvent runs on the callback executor; this
     * method does not change status itself.
     */
    public void onCancel() {
        if (status == Status.CANCELLED) return;

        Core.getInstance().executors.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Cancelable current = cancelable;
                if (current != null) {
                    current.onEvent();
                }
            }
        });
    }

    public void onFailure(DownloadError error) {
        if (status == Status.CANCELLED) return;

        // Set before posting, so status reads FAILED at once, even before the callback has run.
        status = Status.FAILED;

        Core.getInstance().executors.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadListener current = listener;
                if (current != null) {
                    // The listener must be a DownloadTaskListener wrapping a
                    // DownloadTask; any other type throws ClassCastException here.
                    DownloadTask itemListener =
                            (DownloadTask) ((DownloadTaskListener) current).delegate;
                    AppDatabase.getDatabase(itemListener.service.getApplicationContext()).addonDao()
                            .deleteDownloadStatus(itemListener.download.getUrl());
                    itemListener.service.runningUrls.remove(itemListener.download.getUrl());
                    Toast.makeText(DownloadService.instance, "Download failed", Toast.LENGTH_SHORT).show();
                    // new Handler() takes the Looper of the callback thread, which must have one;
                    // handleFailure then runs 1500 ms later on that same thread.
                    Handler handler = new Handler();
                    Download failed = itemListener.download;
                    handler.postDelayed(() -> itemListener.handleFailure(failed), 1500L);
                }

                // Runs whether or not a listener was set, after the status row and running url
                // have been cleared.
                reset(DownloadJob.this);
            }
        });
    }

    /**
     * Static so DownloadCompleteTask can call it too. It clears the three callback references, so
     * a later cancel or failure event finds nothing to call. It then passes the job's id to remove
     * on JobQueue's jobs.
     */
    public static void reset(DownloadJob download) {
        download.listener = null;
        download.callback = null;
        download.cancelable = null;

        JobQueue.getInstance().jobs.remove(download.id);
    }
}
