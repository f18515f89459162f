package app.download.job;

import app.download.RequestCallback;

/**
 * Delivers the start of one job to its start callback (request), if it has one.
 */
public class DownloadPollTask implements Runnable {
    public final DownloadJob download;

    public DownloadPollTask(DownloadJob download){
        this.download = download;
    }

    @Override
    public void run() {
        RequestCallback request = download.request;
        if (request != null) {
            request.onStart();
        }
    }
}
