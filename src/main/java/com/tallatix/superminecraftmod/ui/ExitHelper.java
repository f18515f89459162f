package com.tallatix.superminecraftmod.ui;

import android.app.Activity;

import app.addon.core.ui.lifecycle.ActivityCallbacks;

/**
 * Leaves the app from the activity in front (the main screen's second back press).
 */
public class ExitHelper {
    public static void exitApp() {
        Activity activity = ActivityCallbacks.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
