/*
 * Sets up process-wide services when the app process starts, before any activity runs.
 * attachBaseContext installs MultiDex first. onCreate then stores the static instance and context,
 * starts ads and preferences, and opens the Room database, the network client and the downloader.
 * It then clears saved download states, registers activity callbacks and billing, creates the
 * notification channel, and finally fixes addonsDirectory. Other code reaches this object through
 * getInstance and reads the static addonsDirectory, which the download list uses to find files on
 * disk.
 */
package com.tallatix.superminecraftmod;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.google.android.gms.ads.MobileAds;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.network.api.RetrofitProvider;
import app.addon.core.ui.lifecycle.ActivityCallbacks;
import app.addon.core.ui.prefs.PreferenceStore;
import app.ads.AdManager;
import app.billing.util.BillingManager;
import app.download.task.ComponentRegistry;
import app.download.DownloaderConfig;

public class App extends MultiDexApplication {

    public Context appContext;
    public static App instance;

    public static String addonsDirectory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initSdk, because initPreferenceStore is reached through
        // App.getInstance() and reads appContext, which is set on the next line.
        instance = this;
        appContext = getApplicationContext();
        initSdk();
        // Builds the database singleton now, on the main thread, so later getDatabase calls reuse
        // it.
        AppDatabase.getDatabase(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RetrofitProvider.getRetrofit();
        }
        initDownloader();
        // Empties the downloading table on every launch, so no download state survives a restart
        // of the process.
        AppDatabase.getDatabase(appContext).addonDao().clearDownloadStatuses();
        ButterKnife.setDebug(false);
        ActivityCallbacks.getInstance().register(this);
        BillingManager.getInstance().initialize(this);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that nothing is created and the manager fetched
        // above goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(getString(R.string.channel_id), getString(R.string.channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.channel_description));
            // A null sound with vibration turned off makes notifications on this channel silent.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // addonsDirectory stays null until this point, so readers that run before onCreate
        // finishes would build paths from "null".
        // Without shared storage (unmounted) the same folders are made in the app's own files.
        File downloads = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Example: with shared storage present this gives <external files
        // dir>/Download/super_minecraft/addons; the directory itself is not created here.
        addonsDirectory = (downloads != null ? downloads : new File(appContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath() + "/super_minecraft/addons";

    }

    private void initSdk() {
        MobileAds.initialize(this,
                initializationStatus -> Log.d("######", "MobileAds.initialize: " + initializationStatus.getAdapterStatusMap()));
        AdManager.getInstance().init(this);
        App.getInstance().initPreferenceStore();
    }

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    private void initPreferenceStore() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        preferenceStore.init(appContext);
    }

    public final void initDownloader() {
        DownloaderConfig.Builder builder = DownloaderConfig.newBuilder();
        builder.setDatabaseEnabled(true);
        DownloaderConfig config = builder.build();

        ComponentRegistry.initialize(getApplicationContext(), config);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything onCreate starts.
        MultiDex.install(this);
    }
}
