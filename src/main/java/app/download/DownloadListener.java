package app.download;

/**
 * The listener of a job's end. The completion and failure deliveries (job.DownloadCompleteTask and
 * job.DownloadJob.onFailure) carry the app's handling themselves, so it declares nothing.
 */
public interface DownloadListener {
}
