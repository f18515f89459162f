/*
 * Tests the callbacks of AdManager's interstitials and listeners under Robolectric, with an ad
 * loaded in @Before. Each listener appends "name event" to calls, so the assertions read the exact
 * order in which callbacks fired. Callbacks that appear only after idle show that ad endings are
 * delivered through the main looper. The last test drives RewardedAd itself rather than AdManager.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdManagerTest {

    private final AdManager ads = AdManager.getInstance();
    /**
     * Callback log in firing order; it is compared as a whole list, so both missing and extra
     * callbacks fail.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void loadAnAd() {
        ads.init(RuntimeEnvironment.getApplication());
        // idle lets the load started by init finish, so each test begins with an ad ready.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The splash and the download override onAdClosed / onAdFailed.
    private AdEventListener closedOrFailed(String name) {
        return new AdEventListener() {
            @Override
            public void onAdClosed() {
                calls.add(name + " closed");
            }

            @Override
            public void onAdFailed() {
                calls.add(name + " failed");
            }
        };
    }

    // A tapped add-on or video overrides onAdDismissed / onAdFailed.
    private AdEventListener dismissedOrFailed(String name) {
        return new AdEventListener() {
            @Override
            public void onAdDismissed() {
                calls.add(name + " dismissed");
            }

            @Override
            public void onAdFailed() {
                calls.add(name + " failed");
            }
        };
    }

    @Test
    public void everyInterstitialEndsInExactlyOneCallback() {
        ads.showInterstitial(closedOrFailed("splash"));
        // While that ad is on screen, another cannot be shown: it fails at once.
        ads.showInterstitial(dismissedOrFailed("tap"));
        // The second show fails before any idle, so its failure is reported synchronously, while
        // the first ad's close waits for the looper.
        assertEquals(List.of("tap failed"), calls);
        idle();
        assertEquals(List.of("tap failed", "splash closed"), calls);

        // The next ad was loaded after the close; a tap waits for it to close.
        ads.showInterstitial(dismissedOrFailed("tap"));
        idle();
        // Exactly one entry is added: the tap ends in dismissed and not also in failed.
        assertEquals(List.of("tap failed", "splash closed", "tap dismissed"), calls);
    }

    @Test
    public void withoutALoadedAdTheListenerFailsAtOnce() {
        // init is called again without idle, so the new load has not finished when
        // showInterstitial runs.
        ads.init(RuntimeEnvironment.getApplication());
        ads.showInterstitial(closedOrFailed("download"));
        assertEquals(List.of("download failed"), calls);
        idle();
        // Idling afterwards adds nothing: a listener that failed gets no later close.
        assertEquals(List.of("download failed"), calls);
    }

    @Test
    public void anAddedListenerIsCalledWhenTheNextAdEnds() {
        // No show is requested here, yet idle alone produces the dismissed callback for the added
        // listener.
        ads.addListener(dismissedOrFailed("video"));
        idle();
        assertEquals(List.of("video dismissed"), calls);

        // Added while an ad is on screen, it waits for that ad instead of failing.
        ads.showInterstitial(closedOrFailed("tab"));
        ads.addListener(dismissedOrFailed("video"));
        assertEquals(List.of("video dismissed"), calls);
        idle();
        // One ad ending calls the tab listener's close and then the second video listener's
        // dismiss, in that order.
        assertEquals(List.of("video dismissed", "tab closed", "video dismissed"), calls);
    }

    @Test
    public void aRewardedAdShownGrantsItsRewardThenCloses() {
        // RewardedAd is built with the unit string "unit"; the empty load callback only lets
        // loadAd run, and idle finishes the load before show.
        RewardedAd rewardedAd = new RewardedAd(RuntimeEnvironment.getApplication(), "unit");
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
        });
        idle();

        rewardedAd.show(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        calls.add("reward");
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        calls.add("closed");
                    }
                });
        idle();
        // The reward is granted before the close callback.
        assertEquals(List.of("reward", "closed"), calls);
    }
}
