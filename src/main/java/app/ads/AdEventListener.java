package app.ads;

/**
 * What a screen runs when an interstitial ends. AdManager ends every ad with exactly one call:
 * onAdClosed after a shown ad, or onAdFailed when none could be shown. Callers override the
 * methods they need; onAdDismissed is the closed event under the name some callers use, so
 * onAdClosed hands over to it unless overridden.
 */
public class AdEventListener {

    public void onAdClosed() {
        onAdDismissed();
    }

    public void onAdFailed() {
    }

    public void onAdDismissed() {
    }
}
