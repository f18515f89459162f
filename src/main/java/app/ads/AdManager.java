package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ads: banners, and the interstitial shown between screens. Every showInterstitial ends
 * in exactly one callback of its listener, so the screen waiting behind it always goes on.
 * Called on the main thread.
 */
public class AdManager {
    // Google's published test ad units.
    public static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private static AdManager instance;

    private InterstitialAd interstitialAd;
    // The listeners waiting for the ad on screen to end.
    private final List<AdEventListener> listeners = new ArrayList<>();
    private boolean showing;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Sets up the interstitial and loads the first one; App calls it once at start.
     */
    public void init(Context context) {
        // A new start (a new process; a new test): no ad of an earlier start is on screen.
        showing = false;
        listeners.clear();
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adEnded();
                loadInterstitial();
            }
        });
        loadInterstitial();
    }

    public void loadBanner(ViewGroup container, Activity activity) {
        loadBanner(container, AdSize.SMART_BANNER, activity);
    }

    public void loadBanner(ViewGroup container, AdSize adSize, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(BANNER_UNIT_ID);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and calls listener.onAdClosed when it closes; with none
     * loaded (or one already on screen) calls listener.onAdFailed at once.
     */
    public void showInterstitial(AdEventListener listener) {
        if (showing || interstitialAd == null || !interstitialAd.isLoaded()) {
            listener.onAdFailed();
            if (interstitialAd != null) {
                loadInterstitial();
            }
            return;
        }
        listeners.add(listener);
        showing = true;
        interstitialAd.show();
    }

    /**
     * Calls listener when the next ad ends: the one on screen, else the one shown now for it.
     */
    public void addListener(AdEventListener listener) {
        if (showing) {
            listeners.add(listener);
        } else {
            showInterstitial(listener);
        }
    }

    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void adEnded() {
        showing = false;
        List<AdEventListener> ended = new ArrayList<>(listeners);
        listeners.clear();
        for (AdEventListener listener : ended) {
            listener.onAdClosed();
        }
    }
}
