package app.download;

/**
 * Handed to a job's failure delivery when the server refuses the request or the transfer breaks.
 */
public class DownloadError {
}
