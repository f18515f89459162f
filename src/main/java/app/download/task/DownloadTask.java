/*
 * Downloads one job's url into a temporary file and then moves that file into place, resuming from
 * a saved partial file when the record allows. run connects and follows any redirect. It then uses
 * the response code and ETag to decide whether the partial file still holds, and copies the body
 * into a FileSink opened at that offset. Each chunk is reported through a ProgressHandler; once
 * more than 65536 bytes and more than 2 seconds have passed since the last save, the file is
 * synced and the count stored. Records are used only when the registry has a db helper, and
 * success and failure are delivered on the core callback executor.
 */
package app.download.task;

import android.util.Log;

import app.download.DownloadError;
import app.download.DownloadUtils;
import app.download.Progress;
import app.download.Status;
import app.download.core.Core;
import app.download.database.DownloadInfo;
import app.download.handler.ProgressHandler;
import app.download.http.HttpClient;
import app.download.http.HttpClientImpl;
import app.download.job.DownloadCompleteTask;
import app.download.job.DownloadJob;
import app.download.job.DownloadPollTask;
import app.download.io.FileSink;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;

public class DownloadTask implements Runnable {
    public final DownloadJob job;

    /**
     * Code of the latest response; resume replaces it when it reconnects.
     */
    public int responseCode;
    public InputStream inputStream;

    public long totalSize;
    /**
     * lastSavedBytes and lastSaveTime start at 0, and the time since 0 is always over 2000 ms. So
     * the first save needs only bytesDone to pass 65536.
     */
    public long lastSavedBytes;
    public long lastSaveTime;

    public HttpClient httpClient;
    public FileSink fileSink;
    public String etag;
    public ProgressHandler handler;
    /**
     * True only when the registry has a db helper; every record read and write is skipped
     * otherwise.
     */
    public boolean trackProgress;

    /**
     * Set at the start of run; deleteFile reads it, so it must be set before anything is deleted.
     */
    public String filePath;

    public DownloadTask(DownloadJob job) {
        this.job = job;
    }

    /**
     * Runs the download on the download executor: tells the start, writes the body into the
     * temporary file (resuming a saved partial one), then renames it to the job's name in its
     * directory. The end is delivered on the main thread: DownloadCompleteTask, or job.onFailure
     * when the server refuses the request or the transfer breaks.
     */
    @Override
    public void run() {
        Executor callbacks = Core.getInstance().executors.callbackExecutor;
        callbacks.execute(new DownloadPollTask(job));

        filePath = DownloadUtils.getTempPath(job.url, job.path);
        File file = new File(filePath);
        trackProgress = ComponentRegistry.instance.getDbHelper() != null;
        handler = new ProgressHandler(job.callback);
        try {
            // Creates the temporary file's directory so that FileSink can create the file.
            file.getParentFile().mkdirs();
            DownloadInfo info = trackProgress ? loadInfo() : null;
            // A partial file is kept only when a saved record also exists; otherwise any leftover
            // file is deleted and the download starts fresh.
            if (info != null && file.exists()) {
                job.bytesDone = info.downloadedBytes;
                job.bytesTotal = info.totalBytes;
            } else {
                deleteFile();
            }

            httpClient = ComponentRegistry.instance.getHttpClient();
            ((HttpClientImpl) httpClient).connect(job);
            // The redirect helper may return a different client, so every later call goes through
            // the reassigned httpClient.
            httpClient = DownloadUtils.getRedirectedConnectionIfAny(httpClient, job);
            responseCode = ((HttpClientImpl) httpClient).getResponseCode();
            etag = ((HttpClientImpl) httpClient).getResponseHeader("ETag");
            // A restart has already removed the record, so info is cleared here and a fresh record
            // is saved below.
            if (resume(info)) info = null;

            // Any answer of 300 or above that is left after redirects fails the job once the error
            // body has been logged; the finally block still closes everything.
            if (responseCode >= 300) {
                Log.e("Downloader", "Server answered " + responseCode + " for " + job.url + ": "
                        + readStream(((HttpClientImpl) httpClient).getErrorStream()));
                job.onFailure(new DownloadError());
                return;
            }
            // Anything but 206 is the whole file, from byte 0.
            if (responseCode != 206) {
                // Example: a 200 after 40000 saved bytes resets bytesDone to 0, so setLength below
                // truncates the stale partial file.
                job.bytesDone = 0;
                job.bytesTotal = ((HttpClientImpl) httpClient).getContentLength();
            }
            // Fixed here and used by saveInfo and by every Progress message.
            totalSize = job.bytesTotal;
            inputStream = ((HttpClientImpl) httpClient).getInputStream();

            // Saved before any byte is written, so the record holds bytesDone at its starting
            // value.
            if (trackProgress && info == null) saveInfo();
            fileSink = new FileSink(file);
            // Cuts the file to the resumed length and moves the shared descriptor there, so output
            // appends after the kept bytes. For bytesDone 40000, bytes 0 to 39999 stay and writing
            // starts at 40000.
            fileSink.file.setLength(job.bytesDone);
            fileSink.file.seek(job.bytesDone);

            byte[] buffer = new byte[8192];
            int count;
            // Each chunk of up to 8192 bytes is written, counted, reported and perhaps persisted
            // before the next read.
            while ((count = inputStream.read(buffer)) != -1) {
                fileSink.output.write(buffer, 0, count);
                job.bytesDone += count;
                notifyProgress();
                saveProgressIfNeeded(fileSink);
            }
        } catch (IOException | IllegalAccessException e) {
            Log.e("Downloader", "Download of " + job.url + " failed", e);
            job.onFailure(new DownloadError());
            return;
        } finally {
            // Runs on every exit from the try, including the early returns, so the client, stream
            // and file are closed and the last synced count is stored.
            closeStreams(fileSink);
        }

        // renameTo reports failure by returning false rather than by throwing; the temporary file
        // then stays where it is.
        if (!file.renameTo(new File(job.path, job.name))) {
            job.onFailure(new DownloadError());
            return;
        }
        // Removed only after closeStreams has stored the final count, so a finished download
        // leaves no record behind.
        if (trackProgress) removeInfo();
        // Completion is posted only once the file is in its final place.
        callbacks.execute(new DownloadCompleteTask(job));
    }

    /**
     * Joins the lines of an error body without line separators, for logging. A null stream gives
     * an empty string, and a read error keeps the text read so far.
     */
    public final String readStream(InputStream stream) {
        StringBuilder output = new StringBuilder();

        if (stream != null) {
            BufferedReader bufferedReader = null;

            try {
                bufferedReader = new BufferedReader(new InputStreamReader(stream));

                String input;
                while ((input = bufferedReader.readLine()) != null) {
                    output.append(input);
                }
            } catch (IOException e) {
                // Keep what was read so far
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (NullPointerException | IOException e) {
                        // ignore
                    }
                }
            }
        }

        return output.toString();
    }

    /*
        Restarts the download from the beginning when the server answered 416 or the saved
        etag differs from the current one; returns whether it did.
     */
    public final boolean resume(DownloadInfo info) throws IOException, IllegalAccessException {
        // With no record there is no cached tag, so only a 416 can force a restart.
        String cachedTag = (info != null ? info.etag : null);
        boolean valid = false;

        // Traces: a 416 restarts; a saved tag "A" with a server tag "B" restarts; matching tags,
        // no server tag or no saved tag keep the partial file.
        if (responseCode == 416) {
            valid = true;
        } else if (etag != null) {
            valid = (cachedTag != null && !cachedTag.equals(etag));
        }

        if (!valid) return false;

        // Drop the saved state of the old download
        if (info != null) removeInfo();

        // The file is removed before reconnecting so that the fresh download starts from an empty
        // file.
        deleteFile();

        // Reset progress to initial 0
        job.bytesDone = 0;
        job.bytesTotal = 0;

        // Reconnects and follows redirects again; the etag field keeps the value read from the
        // first response.
        httpClient = ComponentRegistry.instance.getHttpClient();
        ((HttpClientImpl) httpClient).connect(job);
        httpClient = DownloadUtils.getRedirectedConnectionIfAny(httpClient, job);
        responseCode = ((HttpClientImpl) httpClient).getResponseCode();

        return true;
    }

    /**
     * Flushes the buffer, then syncs the descriptor. Only when both succeed does it store
     * bytesDone with the current time, so the stored count never runs ahead of the bytes on disk.
     */
    public final void syncFile(FileSink sink) {
        boolean synced = false;

        try {
            sink.output.flush();
            sink.fileDescriptor.sync();

            synced = true;
        } catch (IOException e) {
            // Failed to sync, progress is not saved
            e.printStackTrace();
        }

        // Save info
        if (synced && trackProgress) {
            ComponentRegistry.instance.getDbHelper().updateProgress(job.id, job.bytesDone, System.currentTimeMillis());
        }
    }

    /**
     * Closes the client, then the input stream, then syncs and closes the file; each close error
     * is printed and passed over.
     */
    public final void closeStreams(FileSink sink) {
        if (httpClient != null) {
            HttpClientImpl client = (HttpClientImpl) httpClient;
            client.close();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Final sync of file, to make sure the track picks up the latest progress
        if (sink != null) {
            // Only throwables that are not Exceptions reach the second catch. There the file is
            // closed first and the same throwable is rethrown, so the close block below is
            // skipped.
            try {
                syncFile(sink);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                // Close the file before letting the error through
                try {
                    sink.output.close();
                    sink.file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw t;
            }
        }

        // Close the file
        if (sink != null) {
            try {
                sink.output.close();
                sink.file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void deleteFile() {
        File file = new File(filePath);
        if (file.exists()) file.delete();
    }

    /**
     * Records the download's current position: bytesDone at its start offset, totalSize from the
     * response, and the etag that resume compares against next time.
     */
    public final void saveInfo() {
        DownloadInfo info = new DownloadInfo();

        info.id = job.id;
        info.tag = job.tag;
        info.etag = etag;
        info.url = job.url;
        info.path = job.path;
        info.downloadedBytes = job.bytesDone;
        info.totalBytes = totalSize;
        info.lastModified = System.currentTimeMillis();

        ComponentRegistry.instance.getDbHelper().insert(info);
    }

    public final DownloadInfo loadInfo() {
        return ComponentRegistry.instance.getDbHelper().find(job.id);
    }

    public final void removeInfo() {
        ComponentRegistry.instance.getDbHelper().remove(job.id);
    }

    /**
     * Example: with the last save at 0 bytes, bytesDone 70000 triggers a sync. The next one needs
     * more than 135536 bytes and more than 2000 ms later.
     */
    public final void saveProgressIfNeeded(FileSink sink) {
        long currentBytes = job.bytesDone;
        long currentTime = System.currentTimeMillis();
        long bytesDelta = currentBytes - lastSavedBytes;
        long timeDelta = currentTime - lastSaveTime;

        if (bytesDelta > 65536 && timeDelta > 2000) {
            syncFile(sink);

            lastSavedBytes = currentBytes;
            lastSaveTime = currentTime;
        }
    }

    /**
     * Sends what 1 carrying a Progress of bytesDone and totalSize to the handler built from
     * job.callback; nothing is sent once the job is cancelled.
     */
    public final void notifyProgress() {
        if (job.status == Status.CANCELLED) return;
        if (handler != null) {
            handler.obtainMessage(1, new Progress(job.bytesDone, totalSize))
                    .sendToTarget();
        }
    }
}
