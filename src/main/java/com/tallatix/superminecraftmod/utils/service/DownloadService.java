/*
 * Started service that runs one download per start intent. It rejects a URL it has already
 * accepted, then sets up a progress stream that redraws that URL's notification at most once a
 * second. On a one-off thread it builds a download job and derives the job's id from an MD5 of the
 * URL, directory and file name. That thread then enters the job in the shared queue, stores the
 * notification id and builder under the URL, posts the first notification and hands the job to the
 * downloader's executor. The progress subscriber reads the stored id and builder by URL, and
 * destroying the service disposes every subscription.
 */
package com.tallatix.superminecraftmod.utils.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addon.common.utils.DownloadTaskListener;
import app.addon.common.utils.download.DownloadTask;
import app.addon.common.utils.download.ProgressHandler;

import app.download.Progress;
import app.download.Status;
import app.download.task.JobQueue;
import app.download.job.DownloadJob;
import app.download.job.DownloadRequest;

import androidx.core.app.NotificationCompat;
import common.utils.CollectionUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set in onCreate and used as the Toast context when a duplicate URL is rejected.
     */
    public static DownloadService instance;
    public NotificationManager notificationManager;
    // Written on each request's executor thread, read on the main and computation threads.
    public Map<String, Integer> notificationIds = new ConcurrentHashMap<>(); // <url, notificationId>
    public Map<String, NotificationCompat.Builder> notificationBuilders = new ConcurrentHashMap<>(); // <url, builder>
    /**
     * URLs this service has accepted; read and added in onStartCommand, which runs on the main
     * thread.
     */
    public List<String> runningUrls = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Download Service", "Service start");
        instance = this;
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound; it is only started through start().
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null) {
            return START_NOT_STICKY;
        }
        Download download = intent.getParcelableExtra("com.tallatix.superminecraftmod.utils.service.download");
        if(download == null) {
            return START_NOT_STICKY;
        }

        // check is this url is downoading already
        if(runningUrls.contains(download.getUrl())) {
            Toast.makeText(instance, R.string.download_exits, Toast.LENGTH_SHORT).show();
            Log.d("Download Service", "Downloading url exits");
            return START_NOT_STICKY;
        }
        runningUrls.add(download.getUrl());

        AddOn addOn = intent.getParcelableExtra("com.tallatix.superminecraftmod.utils.service.addon");

        // Receives progress from the ProgressHandler; throttleLatest passes on at most one value
        // per second, always the newest, so the notification is not redrawn on every chunk.
        PublishSubject<Progress> publishSubject = PublishSubject.create();
        disposables.add(publishSubject
            .throttleLatest(1000, TimeUnit.MILLISECONDS)
            .subscribe(progress -> {

                // The float cast avoids integer division: 512 of 2048 bytes gives 0.25 * 100 = 25,
                // not 0. With totalBytes 0 the result is NaN or infinity, which the int cast turns
                // into 0 or Integer.MAX_VALUE.
                int calculatedProgress = (int) (( progress.currentBytes / (float)progress.totalBytes ) * 100);
                // Unboxing needs the id to be present already; it is put below before the job is
                // submitted.
                int notificationId = notificationIds.get(download.getUrl());
                // Each download updates its own notification's builder.
                NotificationCompat.Builder notificationBuilder = notificationBuilders.get(download.getUrl());
                notificationBuilder.setProgress(100, calculatedProgress, false);
                notificationBuilder.setContentText("Downloaded: " + calculatedProgress + "%");
                notificationManager.notify(notificationId, notificationBuilder.build());
            })
        );

        ProgressHandler progressHandler = new ProgressHandler(this, Looper.getMainLooper(), publishSubject);
        // A fresh single thread per request keeps the hashing and queue setup off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            String url = download.getUrl();
            DownloadTask downloadTask = new DownloadTask(this, download, addOn, progressHandler);


            // The file is saved in App.addonsDirectory under a name taken from the URL.
            DownloadRequest request =
                new DownloadRequest(
                    url, App.addonsDirectory, CollectionUtils.getFileName(url));
            DownloadJob fetch = new DownloadJob(request);
            fetch.request = downloadTask::onStart;
            fetch.callback = downloadTask::onProgress;
            fetch.listener = new DownloadTaskListener(downloadTask);

            // request id: hash code of the MD5 hex of url, directory and file name
            String identifierSource = fetch.url + File.separator + fetch.path + File.separator + fetch.name;
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are only
            // rethrown unchecked.
            byte[] digest;
            try {
                digest = MessageDigest.getInstance("MD5").digest(identifierSource.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException ex) {
                throw new RuntimeException("NoSuchAlgorithmException", ex);
            } catch (UnsupportedEncodingException ex) {
                throw new RuntimeException("UnsupportedEncodingException", ex);
            }
            // Each byte becomes two lowercase hex digits: -1 masks to 255 and gives "ff", 10 is
            // padded to "0a", so the 16-byte digest gives 32 characters.
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                int unsigned = value & 0xff;
                if (unsigned < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(unsigned));
            }
            // The same URL, directory and name always yield the same int id, which is also the
            // notification id.
            fetch.id = hex.toString().hashCode();

            // enter the request in the downloader's queue; it is submitted once its notification is set
            JobQueue queue = JobQueue.getInstance();
            // The job is registered as QUEUED with the next shared sequence number before any
            // executor sees it.
            queue.jobs.put(fetch.id, fetch);
            fetch.status = Status.QUEUED;
            fetch.sequenceNumber = queue.sequence.incrementAndGet();

            final int notificationId = fetch.id;
            notificationIds.put(download.getUrl(), notificationId);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.channel_id));
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText("Downloading " + download.getTitle());
            // No default sound, vibration or lights, and the notification stays dismissable.
            builder.setDefaults(0);
            builder.setOngoing(false);
            notificationBuilders.put(download.getUrl(), builder);

            // The first notification is posted and the maps are filled before submission, so
            // progress updates find them.
            notificationManager.notify(notificationId, builder.build());
            // Hands the job to the downloader's executor; this setup thread has nothing left to
            // do.
            app.download.core.Core.getInstance().executors.downloadExecutor.submit(new app.download.task.DownloadTask(fetch));
        });
        // The thread ends once the request is set up.
        executor.shutdown();

        // If the system kills the service, it is not restarted for this start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends the progress subscriptions of this service's downloads.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The extra keys must match the ones read in onStartCommand.
     */
    public static void start(Context context, Download download, AddOn addOn) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("com.tallatix.superminecraftmod.utils.service.download", download);
        intent.putExtra("com.tallatix.superminecraftmod.utils.service.addon", addOn);
        context.startService(intent);
    }
}
