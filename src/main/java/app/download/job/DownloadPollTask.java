package app.download.job;

import app.download.RequestCallback;

/**
 * Holds one job; running it only reads that job's request field.
 */
public class DownloadPollTask implements Runnable {
    public final DownloadJob download;

    public DownloadPollTask(DownloadJob download){
        this.download = download;
    }

    @Override
    public void run() {
        RequestCallback request = download.request;
    }
}
