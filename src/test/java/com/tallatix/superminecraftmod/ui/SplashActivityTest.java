/*
 * Builds SplashActivity under Robolectric and moves the main looper's fake clock forward to see
 * when it starts MainActivity. One test keeps the default connected network. The other clears the
 * active network before the activity is created, so the offline panel shows. assertOpenedMainOnce
 * removes the started intents as it reads them, so a second launch, or none, makes it fail.
 */
package com.tallatix.superminecraftmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher: online after 1 s, offline through its panel; MainActivity opens once, after the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Moves the fake clock forward by millis and runs every task that falls due in that span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the first started intent, which must be MainActivity, and then requires that nothing
     * else was started. This means exactly one launch, after which the splash must be finishing.
     */
    private static void assertOpenedMainOnce(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineItOpensTheMainScreenAfterOneSecondOnlyOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 900 ms is just short of the one-second delay, so nothing may have started yet.
        idleFor(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The offline panel's buttons are clicked while online; after the total passes 1000 ms,
        // MainActivity must still open only once.
        splash.btnRetry.performClick();
        idleFor(100);
        splash.continueOffline.performClick();
        idleFor(2000);
        assertOpenedMainOnce(splash);
    }

    @Test
    public void offlineThePanelShowsRetryChecksAgainAndContinueGoesOn() {
        // Runs before the activity is built, so its connectivity check at creation already sees no
        // network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, the icon is gone and the no-connection panel is shown.
        assertEquals(View.GONE, splash.imgIcon.getVisibility());
        assertEquals(View.VISIBLE, splash.noConnectLayout.getVisibility());

        // Retry while still offline starts nothing, even after two more seconds.
        splash.btnRetry.performClick();
        idleFor(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Continue shows the interstitial; the main screen opens when it closes.
        splash.continueOffline.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A zero-length idle runs only the tasks already due, which the test needs for the
        // interstitial to close and MainActivity to start.
        idleFor(0);
        assertOpenedMainOnce(splash);
    }
}
