package app.addon.common.utils.download;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.tallatix.superminecraftmod.utils.service.DownloadService;

import app.download.Progress;

/**
 * The app's side of one download of the service: it marks the file as downloading when the job
 * starts and passes its progress to the notification. The job's end deliveries
 * (app.download.job.DownloadCompleteTask, DownloadJob.onFailure) use its fields, then call
 * handleSuccess or handleFailure.
 */
public class DownloadTask {
    public final DownloadService service;
    public final Download download;
    public final AddOn record;
    public final ProgressHandler handler;

    public DownloadTask(DownloadService service, Download download, AddOn record, ProgressHandler handler) {
        this.service = service;
        this.download = download;
        this.record = record;
        this.handler = handler;
    }

    public void onStart() {
        AppDatabase.getDatabase(service.getApplicationContext()).addonDao()
                .insertDownloadStatus(new DownloadStatus(download.getUrl(), true));
    }

    public void onProgress(Progress progress) {
        handler.obtainMessage(0, progress).sendToTarget();
    }

    /** The download is over: its progress notification goes. */
    public void handleSuccess(Download download) {
        service.notificationManager.cancel(service.notificationIds.get(download.getUrl()));
    }

    /** The download failed: its progress notification goes. */
    public void handleFailure(Download download) {
        service.notificationManager.cancel(service.notificationIds.get(download.getUrl()));
    }
}
