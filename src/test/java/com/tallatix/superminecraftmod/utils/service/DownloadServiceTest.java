/*
 * Runs the add-on download service against a local server and checks the file written under
 * App.addonsDirectory, the download-status rows, the add-on record and the progress notification.
 * setUp clears the static database and service instances, points the add-ons directory at the
 * app's external downloads folder and initialises the download component registry with its
 * database enabled, all before any startService. startService does what DownloadService.start asks
 * of the system, reusing the live instance so that a second start reaches the same service.
 * waitFor polls in real time because the bytes are written on another thread.
 */
package com.tallatix.superminecraftmod.utils.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloaderConfig;
import app.download.task.ComponentRegistry;
import server.AddonServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private AddonServer server;

  @Before
  public void setUp() throws Exception {
    server = AddonServer.start();
    AppDatabase.instance = null;
    DownloadService.instance = null;
    App.addonsDirectory = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/super_minecraft/addons";
    // The registry is initialised with its database enabled before any download starts.
    ComponentRegistry.initialize(app, DownloaderConfig.newBuilder().setDatabaseEnabled(true).build());
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void downloadsTheFileWithProgressAndRecordsIt() throws Exception {
    Download download = download(server.baseUrl() + "files/a01.mcpack");
    DownloadService service = startService(download, addOn("a01"));

    // The bytes arrive off the main thread; its first task is then the start delivery.
    File file = new File(App.addonsDirectory, "a01.mcpack");
    // Waiting without running the main looper leaves its queued tasks in place; runOneTask then
    // runs exactly the first one, which records the URL as downloading.
    waitFor(file::exists, false);
    shadowOf(Looper.getMainLooper()).runOneTask();
    assertEquals(download.getUrl(), downloadingUrls().get(0));

    // A second start of the same URL is refused while it runs.
    startService(download, addOn("a01"));
    // The duplicate start is refused with the download_exits toast.
    assertEquals(app.getString(R.string.download_exits), ShadowToast.getTextOfLatestToast());

    // This time the main looper is drained while waiting, so progress updates reach the
    // notification. Waiting ends once no URL is running and the text reads "Downloaded: 100%".
    waitFor(() -> service.runningUrls.isEmpty() && progressText(service, download).equals("Downloaded: 100%"), true);
    // The saved file is compared byte for byte with a fresh fetch of the same URL.
    try (InputStream served = new URL(download.getUrl()).openStream()) {
      assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
    }
    assertTrue(downloadingUrls().isEmpty());
    // After the download the add-on record exists, and its getDownloadedUrl is 1.
    assertEquals(1, AppDatabase.getDatabase(app).addonDao().getAddOnById("a01").getDownloadedUrl());

    // After 1.5 s of main-looper time the notification is gone, so progressText gives "".
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertEquals("", progressText(service, download));

    // Its progress subscriptions end with the service.
    service.onDestroy();
    // onDestroy disposes the composite that holds the progress subscriptions.
    assertTrue(service.disposables.isDisposed());
  }

  @Test
  public void aRefusedDownloadEndsInDownloadFailed() throws Exception {
    // With the server failing, the download fails, leaving no running URL, status row, file or
    // add-on record.
    server.setFailing(true);
    Download download = download(server.baseUrl() + "files/a02.mcpack");
    DownloadService service = startService(download, addOn("a02"));

    waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()), true);
    assertTrue(service.runningUrls.isEmpty());
    assertTrue(downloadingUrls().isEmpty());
    assertFalse(new File(App.addonsDirectory, "a02.mcpack").exists());
    assertNull(AppDatabase.getDatabase(app).addonDao().getAddOnById("a02"));
  }

  private static Download download(String url) {
    // Gson builds the model from JSON, so only url and title are set.
    return new Gson().fromJson("{\"url\":\"" + url + "\",\"title\":\"file\"}", Download.class);
  }

  private static AddOn addOn(String id) {
    // The downloads and images arrays are given empty rather than left out.
    return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Add-on\",\"downloads\":[],\"images\":[]}", AddOn.class);
  }

  /** Starts the service as DownloadService.start asks the system to. */
  private DownloadService startService(Download download, AddOn addOn) {
    DownloadService.start(app, download, addOn);
    Intent intent = shadowOf(app).getNextStartedService();
    // Reusing the live instance means a second startService reaches the running service, whose
    // runningUrls already holds the URL.
    DownloadService service = DownloadService.instance != null ? DownloadService.instance
        : Robolectric.buildService(DownloadService.class, intent).create().get();
    // ServiceController.create does not deliver the intent, so onStartCommand is called directly
    // with start id 1.
    service.onStartCommand(intent, 0, 1);
    return service;
  }

  private List<String> downloadingUrls() {
    List<String> urls = new ArrayList<>();
    // blockingFirst takes the status list as the observable first emits it.
    for (DownloadStatus status : AppDatabase.getDatabase(app).addonDao().observeDownloadStatuses().blockingFirst()) {
      urls.add(status.getUrl());
    }
    return urls;
  }

  /** The text of the download's notification, "" while there is none. */
  private static String progressText(DownloadService service, Download download) {
    // With no id recorded for the URL, or no notification posted under that id, the result is "".
    Integer id = service.notificationIds.get(download.getUrl());
    Notification notification = id == null ? null : shadowOf(service.notificationManager).getNotification(id);
    return notification == null ? "" : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
  }

  /** Waits up to 10 s for the condition, running the main thread's tasks meanwhile if asked. */
  private static void waitFor(BooleanSupplier condition, boolean runMainThread) throws InterruptedException {
    // The deadline is 10 s; once it passes, the assertion fails with "timed out". Each pass sleeps
    // 10 ms.
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      if (runMainThread) {
        shadowOf(Looper.getMainLooper()).idle();
      }
      Thread.sleep(10);
    }
  }
}
