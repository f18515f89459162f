// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which can't be had here: only the
// members the app calls. Initialising reads the APPLICATION_ID meta-data of the manifest, as the SDK
// does, and reports at once that no adapters are set up.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static final String APPLICATION_ID_KEY = "com.google.android.gms.ads.APPLICATION_ID";

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appId = info.metaData.getString(APPLICATION_ID_KEY);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (appId == null) {
            throw new IllegalStateException("The manifest lacks the meta-data " + APPLICATION_ID_KEY);
        }
        InitializationStatus status = new InitializationStatus() {
            @Override
            public Map<String, Object> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        };
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }
}
