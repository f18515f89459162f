package app.download.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download.job.DownloadJob;

/**
 * A download's HTTP GET over HttpURLConnection. A job that already holds bytes asks only for the
 * rest (Range), so the server answers 206, or 416 when nothing is left to send.
 */
public class HttpClientImpl implements HttpClient {
    private HttpURLConnection connection;

    public void connect(DownloadJob job) throws IOException {
        connection = (HttpURLConnection) new URL(job.url).openConnection();
        connection.setReadTimeout(job.readTimeout);
        connection.setConnectTimeout(job.connectTimeout);
        // Redirects are followed by DownloadUtils.getRedirectedConnectionIfAny.
        connection.setInstanceFollowRedirects(false);
        if (job.bytesDone > 0) {
            connection.addRequestProperty("Range", "bytes=" + job.bytesDone + "-");
        }
        connection.connect();
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    public void close() {
        connection.disconnect();
    }
}
