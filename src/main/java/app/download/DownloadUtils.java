package app.download;

import java.io.File;
import java.io.IOException;

import app.download.http.HttpClient;
import app.download.http.HttpClientImpl;
import app.download.job.DownloadJob;
import app.download.task.ComponentRegistry;

public final class DownloadUtils {
    private static final int MAX_REDIRECTIONS = 10;

    private DownloadUtils() {
    }

    /**
     * Follows the server's redirects (3xx with a Location) by connecting again to each new
     * address, which becomes the job's url; returns the client of the last answer.
     */
    public static HttpClient getRedirectedConnectionIfAny(HttpClient httpClient, DownloadJob job)
            throws IOException, IllegalAccessException {
        HttpClientImpl client = (HttpClientImpl) httpClient;
        int redirections = 0;
        int code = client.getResponseCode();
        while (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
            String location = client.getResponseHeader("Location");
            if (location == null) {
                throw new IOException("Redirect without a Location");
            }
            if (++redirections > MAX_REDIRECTIONS) {
                throw new IllegalAccessException("Too many redirections");
            }
            client.close();
            job.url = location;
            client = (HttpClientImpl) ComponentRegistry.instance.getHttpClient();
            client.connect(job);
            code = client.getResponseCode();
        }
        return client;
    }

    /**
     * The file a download is written to until it is complete: the URL's last segment with
     * ".temp" added, in the download's directory.
     */
    public static String getTempPath(String url, String dirPath) {
        return dirPath + File.separator + url.substring(url.lastIndexOf('/') + 1) + ".temp";
    }
}
