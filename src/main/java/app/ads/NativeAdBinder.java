/*
 * Wraps an AdLoader in an RxJava Observable. Each subscription builds a fresh loader and asks it
 * for count ads. As each ad arrives, the observable emits a growing snapshot of the list, and it
 * completes once the loader reports that it has stopped loading. populate does not depend on the
 * observable; it binds one already loaded ad into its view.
 */
package app.ads;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Native ads: create loads up to count of them, and populate fills a native-ad layout with one.
 */
public class NativeAdBinder {
    // Google's published test ad unit for native ads.
    public static final String NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    /**
     * On each subscription loads up to count ads; emits the ads loaded so far after each one,
     * and the list (empty when none came) when loading ends, then completes.
     */
    public final Observable<List<UnifiedNativeAd>> ads;

    private NativeAdBinder(Application application, int count) {
        ads = Observable.<List<UnifiedNativeAd>>create(emitter -> {
            List<UnifiedNativeAd> loaded = new ArrayList<>();
            // A one-element array lets the callbacks, which are created before build returns,
            // reach the loader. A plain local assigned afterwards would not be effectively final
            // for the lambda.
            AdLoader[] loader = new AdLoader[1];
            loader[0] = new AdLoader.Builder(application, NATIVE_UNIT_ID)
                    .forUnifiedNativeAd(ad -> {
                        loaded.add(ad);
                        // A fresh copy is emitted each time, so later additions never change a
                        // list a subscriber already holds. For example, with count 3 and all ads
                        // arriving, the emissions have sizes 1, 2 and 3.
                        emitter.onNext(new ArrayList<>(loaded));
                        // isLoading turns false once the whole request has finished, so the ad
                        // that arrives last is the one that completes the stream.
                        if (!loader[0].isLoading()) {
                            emitter.onComplete();
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failure ends the stream only when nothing is still loading. It
                            // emits the list so far first, which is empty if no ad arrived, so
                            // subscribers always get a final list.
                            if (!loader[0].isLoading()) {
                                emitter.onNext(new ArrayList<>(loaded));
                                emitter.onComplete();
                            }
                        }
                    })
                    .build();
            loader[0].loadAds(new AdRequest.Builder().build(), count);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call gives a separate Observable, and nothing is requested until it is subscribed.
     */
    public static NativeAdBinder create(Application application, int count) {
        return new NativeAdBinder(application, count);
    }

    /**
     * Registers the asset views of an item_admob_native_unified layout with adView and fills
     * them from ad; absent assets leave their view blank or hidden.
     */
    public static void populate(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // These ids must exist in the layout: a missing one yields a null view, and the setText
        // calls below would then throw.
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        TextView priceView = adView.findViewById(R.id.ad_price);
        RatingBar starRatingView = adView.findViewById(R.id.ad_stars);
        TextView storeView = adView.findViewById(R.id.ad_store);
        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Registering the asset views tells the ad view which children display which asset, before
        // setNativeAd binds the ad to them.
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        adView.setPriceView(priceView);
        adView.setStarRatingView(starRatingView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setMediaView(mediaView);

        // Absent text assets are shown as blank text instead of passing null. An absent call to
        // action falls back to the label Go.
        headlineView.setText(ad.getHeadline() != null ? ad.getHeadline() : "");
        bodyView.setText(ad.getBody() != null ? ad.getBody() : "");
        callToActionView.setText(ad.getCallToAction() != null ? ad.getCallToAction() : "Go");
        // Icon and stars are hidden when absent and explicitly made visible otherwise, so filling
        // the same view again with another ad resets the visibility either way.
        if (ad.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(ad.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }
        priceView.setText(ad.getPrice() != null ? ad.getPrice() : "");
        storeView.setText(ad.getStore() != null ? ad.getStore() : "");
        if (ad.getStarRating() == null) {
            starRatingView.setVisibility(View.GONE);
        } else {
            starRatingView.setRating(ad.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }
        advertiserView.setText(ad.getAdvertiser() != null ? ad.getAdvertiser() : "");

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(ad);
    }
}
