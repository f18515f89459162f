/*
 * Finishes a successful download on the thread that runs it. It clears the download's status row
 * and running-url entry, schedules the success handler 1.5 seconds later and bumps the download
 * count for the item's record. It then detaches the job's callbacks through DownloadJob.reset.
 */
package app.download.job;

import android.os.Handler;
import android.util.Log;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import app.download.DownloadListener;
import app.addon.common.utils.DownloadTaskListener;
import app.addon.common.utils.download.DownloadTask;

public class DownloadCompleteTask implements Runnable {
    public final DownloadJob download;

    public DownloadCompleteTask(DownloadJob download){
        this.download = download;
    }

    @Override
    public void run() {
        DownloadListener listener = this.download.listener;
        if (listener != null) {
            // The listener has to be a DownloadTaskListener whose delegate is a DownloadTask; any
            // other type fails the cast with ClassCastException.
            DownloadTask itemListener = (DownloadTask) ((DownloadTaskListener) listener).delegate;
            AppDatabase.getDatabase(itemListener.service.getApplicationContext()).addonDao()
                    .deleteDownloadStatus(itemListener.download.getUrl());
            itemListener.service.runningUrls.remove(itemListener.download.getUrl());
            // new Handler() binds to the running thread's Looper, so this task has to run on a
            // thread that has one.
            Handler handler = new Handler();
            Download completed = itemListener.download;
            handler.postDelayed(() -> itemListener.handleSuccess(completed), 1500L);
            AppDatabase.getDatabase(itemListener.service.getApplicationContext()).addonDao()
                    .incrementDownloads(itemListener.record);
            Log.d("Download Service", "Download " + itemListener.download.getUrl() + " successfully");
        }

        // Runs whether or not a listener was set, so the job is dropped from JobQueue even when
        // nobody listens.
        DownloadJob.reset(this.download);
    }
}
