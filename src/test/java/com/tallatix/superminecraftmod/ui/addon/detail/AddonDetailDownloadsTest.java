/*
 * Tests the download row of AddonDetailActivity from end to end against a local AddonServer. The
 * first tap shows RateDialog; later taps ask for DownloadService, which the test runs itself. The
 * row then moves from DOWNLOAD to Downloading... or INSTALL, and back again. The database,
 * view-model factory and service singletons are cleared before each test. The row helpers lay out
 * the list again before every lookup, because rows rebind as state changes. INSTALL is checked
 * through its ACTION_VIEW intent and a query on that content URI, and delete through the file on
 * disk and the message in titleView.
 */
package com.tallatix.superminecraftmod.ui.addon.detail;

import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.addOn;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.await;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.host;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.layout;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.startedActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.utils.service.DownloadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import app.addon.core.ui.prefs.PreferenceStore;
import app.addon.download.RateDialog;
import app.network.api.RetrofitProvider;
import d.g.a.i.factory.ViewModelFactory;
import server.AddonServer;

/** The detail screen's downloads: the rating gate, DOWNLOAD, the Downloading and INSTALL rows, install, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddonDetailDownloadsTest {

    private static AddonServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        // One server serves every test here; the base URL must be set before addOn() or any screen
        // sends a request.
        server = AddonServer.start();
        RetrofitProvider.setBaseUrl(server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        AppDatabase.instance = null;
        ViewModelFactory.instance = null;
        // With the service singleton cleared, runStartedService builds its own service unless
        // starting the download creates one.
        DownloadService.instance = null;
    }

    private AddonDetailActivity open(AddOn addOn) {
        Activity host = host();
        AddonDetailActivity.start(host, addOn);
        AddonDetailActivity activity = startedActivity(host, AddonDetailActivity.class);
        // Waits until the downloads have loaded, so row(activity) finds a bound first row.
        await(() -> !activity.itemAdapter.downloads.isEmpty());
        return activity;
    }

    /**
     * Lays the list out at 320 by 400 on every call, so the first row view returned reflects the
     * latest bound state.
     */
    private static View row(AddonDetailActivity activity) {
        layout(activity.binding.recyclerView, 320, 400);
        return activity.binding.recyclerView.getLayoutManager().findViewByPosition(0);
    }

    private static String rowText(AddonDetailActivity activity) {
        return ((TextView) row(activity).findViewById(R.id.tv_download)).getText().toString();
    }

    /** Runs the service the screen asked the system to start once the interstitial ended. */
    private void runStartedService() {
        // Idles first so the queued work runs and the start request for the service gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the start request it reads, so each call consumes exactly one request.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // Robolectric records service starts without running them, so the test uses
        // DownloadService.instance if it is set, or else builds and creates a service from the
        // recorded intent.
        DownloadService service = DownloadService.instance != null ? DownloadService.instance
                : Robolectric.buildService(DownloadService.class, intent).create().get();
        // Delivers the recorded intent with flags 0 and start id 1, which is what makes the
        // download run.
        service.onStartCommand(intent, 0, 1);
    }

    /** The plain stand-in of Minecraft: a launcher activity of its package. */
    private void installMinecraft() {
        // Registers a launcher activity for package com.mojang.minecraftpe under a MAIN and
        // LAUNCHER filter, so the package manager can resolve it as installed.
        ComponentName launcher = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void downloadAsksForARatingFirstThenDownloadsInstallsAndDeletes() throws Exception {
        // a11 costs nothing: its one download is free.
        AddOn addOn = addOn("a11");
        AddonDetailActivity activity = open(addOn);
        // The download is saved under App.addonsDirectory as the add-on id plus the file's
        // extension, here a11.mcpack.
        File file = new File(App.addonsDirectory, "a11.mcpack");

        // First the rate dialog, and no download.
        row(activity).findViewById(R.id.main_layout).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog);
        // The rating gate comes first: no service start has been requested yet.
        assertNull(shadowOf(app).getNextStartedService());
        // After tv_never, the next tap goes straight to the download.
        rate.findViewById(R.id.tv_never).performClick();

        // Then the download: the real bytes land in the add-ons directory and the row turns to INSTALL.
        row(activity).findViewById(R.id.main_layout).performClick();
        runStartedService();
        // Once the file is saved, the row reads "INSTALL (" plus the download title and ")".
        await(() -> rowText(activity).equals("INSTALL (" + addOn.getDownloads().get(0).getTitle() + ")"));
        byte[] served;
        // Fetches the same URL directly, so the saved file can be compared byte for byte with what
        // the server sends.
        try (InputStream in = new java.net.URL(addOn.getDownloads().get(0).getUrl()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // The delete icon appears only once the file exists.
        assertEquals(View.VISIBLE, row(activity).findViewById(R.id.iv_delete).getVisibility());

        // INSTALL hands the file to Minecraft through the FileProvider.
        installMinecraft();
        row(activity).findViewById(R.id.main_layout).performClick();
        // The install intent must be ACTION_VIEW on a content URI from the app's package plus
        // ".fileprovider", with read permission granted.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the provider checks that it maps the URI back to the saved file: display name
        // a11.mcpack and a size equal to the bytes served.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Delete removes the file after confirmation, and the row offers DOWNLOAD again.
        row(activity).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion and the row update queued by the confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(app.getString(R.string.delete_success), activity.binding.titleView.getText().toString());
        assertTrue(rowText(activity).startsWith("DOWNLOAD ("));
    }

    @Test
    public void installWithoutMinecraftOffersToInstallIt() throws Exception {
        AddOn addOn = addOn("a14");
        File file = new File(App.addonsDirectory, "a14.mcworld");
        // A file written under the name the screen looks for makes the row offer INSTALL with no
        // download; no launcher is registered in this test.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        AddonDetailActivity activity = open(addOn);

        // A tap while the list has a pending update is dropped.
        View pending = row(activity);
        // After notifyDataSetChanged, the bound row is stale until the next layout, and a tap on
        // it must show no dialog.
        activity.itemAdapter.notifyDataSetChanged();
        pending.findViewById(R.id.main_layout).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // A fresh layout gives a current row, whose tap is handled.
        row(activity).findViewById(R.id.main_layout).performClick();

        // With no launcher to resolve, no intent starts; a dialog with the
        // R.string.minecraft_not_install message appears instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.minecraft_not_install),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens a store page, an ACTION_VIEW whose URI ends in
        // id=com.mojang.minecraftpe.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.mojang.minecraftpe"));
    }

    @Test
    public void aRunningDownloadShowsDownloadingAndARefusedOneReturnsToDownload() {
        // Storing had_rating as true skips the rating dialog, so the first tap starts the
        // download.
        PreferenceStore.getInstance().put("had_rating", true);
        // An add-on built from JSON with one download pointing at /files/missing.mcpack on the
        // local server, a path this test expects to be refused.
        AddOn addOn = new Gson().fromJson("{\"id\":\"zz\",\"title\":\"Missing\",\"downloads\":[{\"url\":\""
                + server.baseUrl() + "/files/missing.mcpack\",\"title\":\"Missing\"}]}", AddOn.class);
        AddonDetailActivity activity = open(addOn);

        // A download recorded as running shows as Downloading...
        AppDatabase.getDatabase(app).addonDao().insertDownloadStatus(new DownloadStatus(addOn.getDownloads().get(0).getUrl(), true));
        await(() -> rowText(activity).equals("Downloading..."));
        AppDatabase.getDatabase(app).addonDao().clearDownloadStatuses();
        await(() -> rowText(activity).startsWith("DOWNLOAD ("));

        // A URL the server refuses ends in "Download failed" and the row offers DOWNLOAD again.
        row(activity).findViewById(R.id.main_layout).performClick();
        runStartedService();
        // A refused download shows the "Download failed" toast, returns the row to DOWNLOAD and
        // leaves no missing.mcpack file behind.
        await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rowText(activity).startsWith("DOWNLOAD ("));
        assertFalse(new File(App.addonsDirectory, "missing.mcpack").exists());
    }
}
