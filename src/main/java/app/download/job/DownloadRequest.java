package app.download.job;

import java.util.HashMap;
import java.util.List;

import app.download.Destination;

/**
 * What to download and where: the URL, the directory (path) and the file name. A timeout of 0
 * takes the registry's default.
 */
public class DownloadRequest {
    public String tag;
    public String url;
    public String path;
    public HashMap<String, List<String>> headers;
    public Destination destination;
    public String name;
    public Object extra;
    public int readTimeout;
    public int connectTimeout;

    public DownloadRequest(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }
}
