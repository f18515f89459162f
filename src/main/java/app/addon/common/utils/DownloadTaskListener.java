package app.addon.common.utils;

import app.addon.common.utils.download.DownloadTask;
import app.download.DownloadListener;

/**
 * The download job's listener: the job's end deliveries hand the completion and the failure to
 * its delegate.
 */
public class DownloadTaskListener implements DownloadListener {
    public final DownloadTask delegate;

    public DownloadTaskListener(DownloadTask delegate) {
        this.delegate = delegate;
    }
}
