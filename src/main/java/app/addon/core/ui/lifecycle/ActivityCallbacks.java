/*
 * Tracks the activity most recently created or resumed, using the application's lifecycle
 * callbacks, and forgets it when that activity is destroyed. Until register has been called,
 * getCurrentActivity returns null.
 */
package app.addon.core.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front, for the parts that need one and are handed none (the ads layer
 * shows an interstitial without an Activity argument).
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final ActivityCallbacks INSTANCE = new ActivityCallbacks();
    private Activity currentActivity;

    public static ActivityCallbacks getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set on creation, so an activity counts as current even before its first resume.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field. Destroying an older activity behind the
        // current one leaves it in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
