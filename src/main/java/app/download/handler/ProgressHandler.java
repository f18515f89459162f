package app.download.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.download.JobCallback;
import app.download.Progress;

/**
 * Hands the Progress of message 1 to the job's progress callback on the main thread.
 */
public class ProgressHandler extends Handler {
    private final JobCallback callback;

    public ProgressHandler(JobCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && callback != null) {
            callback.onProgress((Progress) msg.obj);
        }
    }
}
