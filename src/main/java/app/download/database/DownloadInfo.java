package app.download.database;

/**
 * The saved state of a partly downloaded file, so a later attempt can resume it.
 */
public class DownloadInfo {
    public int id;
    public String tag;
    public String etag;
    public String url;
    public String path;
    public long downloadedBytes;
    public long totalBytes;
    public long lastModified;
}
