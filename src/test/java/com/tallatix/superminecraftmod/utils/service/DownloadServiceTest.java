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
import com.sun.net.httpserver.HttpServer;
import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final byte[] body = new byte[64 * 1024];
  private final CountDownLatch halfSent = new CountDownLatch(1);
  private final CountDownLatch release = new CountDownLatch(1);
  private HttpServer server;
  private String base;

  @Before
  public void setUp() throws Exception {
    for (int i = 0; i < body.length; i++) {
      body[i] = (byte) i;
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/files/a01.mcpack", exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body, 0, body.length / 2);
      out.flush();
      halfSent.countDown();
      try {
        release.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      out.write(body, body.length / 2, body.length / 2);
      out.close();
    });
    server.createContext("/files/refused.mcpack", exchange -> {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();

    AppDatabase.instance = null;
    DownloadService.instance = null;
    App.addonsDirectory = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/super_minecraft/addons";
    ComponentRegistry.initialize(app, DownloaderConfig.newBuilder().setDatabaseEnabled(true).build());
  }

  @After
  public void tearDown() {
    release.countDown();
    server.stop(0);
  }

  @Test
  public void downloadsTheFileWithProgressAndRecordsIt() throws Exception {
    Download download = download(base + "/files/a01.mcpack");
    AddOn addOn = new Gson().fromJson("{\"id\":\"a01\",\"title\":\"Decoration Blocks\"}", AddOn.class);
    DownloadService service = startService(download, addOn);

    // Half the file is sent: the download is recorded as running and its notification shows it.
    halfSent.await();
    waitFor(() -> !downloadingUrls().isEmpty() && progressText(service, download).startsWith("Downloaded: "));
    assertEquals(download.getUrl(), downloadingUrls().get(0));

    // A second start of the same URL is refused while it runs.
    startService(download, addOn);
    assertEquals(app.getString(R.string.download_exits), ShadowToast.getTextOfLatestToast());

    release.countDown();
    File file = new File(App.addonsDirectory, "a01.mcpack");
    waitFor(() -> service.runningUrls.isEmpty());
    assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    assertTrue(downloadingUrls().isEmpty());
    assertEquals(1, AppDatabase.getDatabase(app).addonDao().getAddOnById("a01").getDownloadedUrl());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertNull(shadowOf(service.notificationManager).getNotification(service.notificationIds.get(download.getUrl())));
  }

  @Test
  public void aRefusedDownloadEndsInDownloadFailed() throws Exception {
    Download download = download(base + "/files/refused.mcpack");
    DownloadService service = startService(download,
        new Gson().fromJson("{\"id\":\"a02\",\"title\":\"Pet Dogs Addon\"}", AddOn.class));

    waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(service.runningUrls.isEmpty());
    assertTrue(downloadingUrls().isEmpty());
    assertFalse(new File(App.addonsDirectory, "refused.mcpack").exists());
    assertNull(AppDatabase.getDatabase(app).addonDao().getAddOnById("a02"));
  }

  private Download download(String url) {
    return new Gson().fromJson("{\"url\":\"" + url + "\",\"title\":\"file\"}", Download.class);
  }

  /** Starts the service as DownloadService.start asks the system to. */
  private DownloadService startService(Download download, AddOn addOn) {
    DownloadService.start(app, download, addOn);
    Intent intent = shadowOf(app).getNextStartedService();
    DownloadService service = DownloadService.instance != null ? DownloadService.instance
        : Robolectric.buildService(DownloadService.class, intent).create().get();
    service.onStartCommand(intent, 0, 1);
    return service;
  }

  private List<String> downloadingUrls() {
    List<String> urls = new ArrayList<>();
    for (DownloadStatus status : AppDatabase.getDatabase(app).addonDao().observeDownloadStatuses().blockingFirst()) {
      urls.add(status.getUrl());
    }
    return urls;
  }

  /** The text of the download's notification, "" while there is none. */
  private static String progressText(DownloadService service, Download download) {
    Integer id = service.notificationIds.get(download.getUrl());
    Notification notification = id == null ? null : shadowOf(service.notificationManager).getNotification(id);
    return notification == null ? "" : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
