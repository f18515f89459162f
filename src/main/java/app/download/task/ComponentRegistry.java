package app.download.task;

import android.content.Context;

import app.download.DownloaderConfig;
import app.download.database.DbHelper;
import app.download.http.HttpClient;
import app.download.http.HttpClientImpl;

/**
 * The downloader's shared parts: the HTTP client for each attempt, the timeouts and, when the
 * config enables it, the database of partial downloads (null otherwise).
 */
public class ComponentRegistry {
    public static final ComponentRegistry instance = new ComponentRegistry();

    private static final int DEFAULT_TIMEOUT = 20_000;

    private DbHelper dbHelper;

    public static void initialize(Context context, DownloaderConfig config) {
        instance.dbHelper = config.databaseEnabled ? new DbHelper(context) : null;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public HttpClient getHttpClient() {
        return new HttpClientImpl();
    }

    /** The read timeout in ms. */
    public int getReadTimeout() {
        return DEFAULT_TIMEOUT;
    }

    /** The connect timeout in ms. */
    public int getConnectTimeout() {
        return DEFAULT_TIMEOUT;
    }
}
