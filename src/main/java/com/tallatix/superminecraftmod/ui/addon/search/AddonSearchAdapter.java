/*
 * Feeds a RecyclerView of add-on search results with native ads mixed in. mergeAndSubmit
 * interleaves the ads into the add-on list and hands the mixed list to ListAdapter, which diffs it
 * with diffCallback. getItemViewType returns a layout id per item class, and onCreateViewHolder
 * inflates that layout and picks the matching holder, whose bind fills the row. Tapping an add-on
 * row first requests an interstitial ad, then reports the add-on to the AddonClickListener.
 * updateNativeAds re-merges the stored add-ons with a new ad list.
 */
package com.tallatix.superminecraftmod.ui.addon.search;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

import app.ads.AdEventListener;
import app.ads.AdManager;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddonSearchAdapter extends ListAdapter {
    /**
     * Compares entries of the mixed list. areContentsTheSame checks full contents with equals, so every field of
     * AddOn counts.
     */
    public static final DiffUtil.ItemCallback<Object> diffCallback = new DiffUtil.ItemCallback<Object>() {
        // DiffUtil only asks this for pairs that areItemsTheSame has already matched.
        @Override
        @SuppressLint("DiffUtilEquals")
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Note that in kotlin, == checking on data classes compares all contents, but in Java,
            // typically you'll implement Object#equals, and use it to compare object contents.
            return oldItem.equals(newItem);
        }

        // Add-ons match by id, so an add-on whose other fields changed keeps its row and is
        // rebound in place; ads and any other pair fall back to equals.
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof AddOn && newItem instanceof AddOn)
                return (((AddOn) oldItem).getId().equals(((AddOn) newItem).getId()));
            if (oldItem instanceof UnifiedNativeAd && newItem instanceof UnifiedNativeAd)
                return oldItem.equals(newItem);
            return oldItem.equals(newItem);
        }

        // When two matched add-ons pass sameExceptFavorite, the payload is the new isFavorite
        // value; every other change returns null and gets no payload.
        @Override
        public Object getChangePayload(Object oldItem, Object newItem) {
            if (oldItem instanceof AddOn && newItem instanceof AddOn
                    && ((AddOn) oldItem).sameExceptFavorite((AddOn) newItem)) {
                return ((AddOn) newItem).isFavorite();
            }
            return null;
        }
    };

    public List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    public List<AddOn> addOns = new ArrayList<>();
    /**
     * Holds the last merged list that was submitted. It stays null until the first submit, so the
     * first mergeAndSubmit call never matches it and always submits.
     */
    public List<Object> displayedItems = null;

    /**
     * Copies the add-ons before inserting ads, so the caller's list is not modified. With no ads
     * the add-on list is submitted as it is.
     */
    public final void mergeAndSubmit(List<AddOn> newAddOns, List<UnifiedNativeAd> newNativeAds) {
        List<Object> list = new ArrayList<>(newAddOns);
        if (!newNativeAds.isEmpty()) {
            int currentPos = 0;

            // Insert a native ad at every third position, cycling through the available ads
            for (int i = 0; i <= list.size(); i += 3) {
                // The bound is rechecked as the list grows. Trace with add-ons A0..A4 and ads X,
                // Y: X goes in at 0, Y at 3, and X again at 6, giving X A0 A1 Y A2 A3 X A4; then
                // i=9 is past size 8 and the loop stops. With no add-ons, the list holds one ad.
                list.add(i, newNativeAds.get(currentPos));
                // Wraps the ad index, so with a single ad the same ad object fills every ad slot.
                if (currentPos == newNativeAds.size() - 1) {
                    currentPos = 0;
                } else {
                    currentPos = currentPos + 1;
                }
            }
        }

        // after merging, check if there's any change
        if (!(Objects.equals(displayedItems, list))) {
            // An empty add-on list is submitted too, so a search without results clears the rows.
            submitList(list);

            // then reassign data
            addOns = newAddOns;
            // Stored only when something was submitted. addOns keeps the caller's list, which
            // updateNativeAds merges again later.
            nativeAds = newNativeAds;
            displayedItems = list;
        }
        // otherwise do nothing
    }

    /**
     * Null or empty ad lists are ignored, so the ads already shown stay in place. Before any
     * add-ons are stored, addOns is empty and the merge yields a single ad row.
     */
    public void updateNativeAds(List<UnifiedNativeAd> newData) {
        if (newData != null && !newData.isEmpty()) {
            mergeAndSubmit(addOns, newData);
        }
    }

    public final AddonClickListener listener;

    public AddonSearchAdapter(AddonClickListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    /**
     * The view type is the layout resource id itself, which lets onCreateViewHolder inflate
     * viewType directly. Items of any other class get the default type, which has no holder
     * mapping.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getCurrentList().get(position);
        if (item instanceof AddOn) {
            return R.layout.item_search_addon;
        } else if (item instanceof UnifiedNativeAd) {
            return R.layout.item_admob_native_unified_normal;
        }
        return super.getItemViewType(position);
    }

    /**
     * The cast holds because onCreateViewHolder builds only BaseViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(getCurrentList().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BaseViewHolder holder;
        if (viewType == R.layout.item_search_addon) {
            holder = new AddonViewHolder(view);
        } else if (viewType == R.layout.item_admob_native_unified_normal) {
            holder = new AdViewHolder(view);
        } else {
            throw new IllegalStateException("viewType=" + viewType);
        }

        return holder;
    }

    /**
     * Gives onBindViewHolder one bind(Object) entry point, so it can pass the raw list item
     * without checking its type.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }

        public abstract void bind(Object item);
    }

    public class AddonViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.titleAddon)
        public TextView titleAddon;
        @BindView(R.id.countDownload)
        public TextView countDownload;
        @BindView(R.id.rating_bar)
        public BaseRatingBar ratingBar;

        public AddonViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated
            // AddonSearchAdapter$AddonViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(Object object) {
            if (object == null) {
                return;
            }

            AddOn addOn = (AddOn) object;

            // Only the first image is used as the thumbnail; an add-on without images shows none.
            if (addOn.getImages() != null && !addOn.getImages().isEmpty()) {
                Image image = addOn.getImages().get(0);
                CollectionUtils.loadImage(itemView.getContext(), image.getThumbnailUrl(), imageView);
            }
            titleAddon.setText(addOn.getTitle());

            // The title is set before this check, so it is updated even when stats are missing; a
            // recycled row's count and rating are cleared first.
            countDownload.setText("");
            ratingBar.setRating(0);
            Stat stat = addOn.getStat();
            if (stat == null) {
                return;
            }

            if (stat.getDownload() != null) {
                double countDownloadCheck = stat.getDownload().getCount();
                // Counts above 999 are shown in thousands with one decimal: 1234 → 1234/100 =
                // 12.34 → round 12 → 1.2 → "1.2k", and 15678 → 157 → "15.7k"; 999 shows as "999".
                countDownload.setText((countDownloadCheck > 999) ? Math.round(countDownloadCheck / 100) / 10d + "k" : String.valueOf((int) stat.getDownload().getCount()));
            }

            Rate rate = stat.getRate();
            if (rate == null) {
                return;
            }

            // The average rating is converted by CollectionUtils.toRating before it is set on the
            // bar.
            ratingBar.setRating(CollectionUtils.toRating(rate.getAvg()));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row's position is pending, so those
            // clicks are dropped.
            int index = getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                // The add-on is read at click time. The interstitial listener calls onAddonClick
                // with it on both close and failure, so the click is passed on either way.
                AddOn addOn = (AddOn) getItemAt(AddonSearchAdapter.this, index);
                AdManager.getInstance().showInterstitial(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAddonClick(addOn);
                    }

                    @Override
                    public void onAdFailed() {
                        listener.onAddonClick(addOn);
                    }
                });
            }
        }
    }

    /**
     * Reads from the list ListAdapter currently shows, the same list the positions refer to.
     */
    public static Object getItemAt(AddonSearchAdapter adapter, int index) {
        return adapter.getCurrentList().get(index);
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView in the constructor, so the ad SDK
     * knows which view shows which asset and can track clicks on them.
     */
    public class AdViewHolder extends BaseViewHolder {

        public UnifiedNativeAdView adView;
        public TextView headlineView;
        public TextView advertiserView;
        public TextView bodyView;
        public Button callToActionView;
        public ImageView iconView;
        public RatingBar starRatingView;
        public TextView priceView;
        public TextView storeView;

        public AdViewHolder(View view) {
            super(view);

            adView = view.findViewById(R.id.ad_view);
            headlineView = adView.findViewById(R.id.ad_headline);
            advertiserView = adView.findViewById(R.id.ad_advertiser);
            bodyView = adView.findViewById(R.id.ad_body);
            callToActionView = adView.findViewById(R.id.ad_call_to_action);
            iconView = adView.findViewById(R.id.ad_icon);
            starRatingView = adView.findViewById(R.id.ad_stars);
            priceView = adView.findViewById(R.id.ad_price);
            storeView = adView.findViewById(R.id.ad_store);

            adView.setHeadlineView(headlineView);
            adView.setAdvertiserView(advertiserView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(callToActionView);
            adView.setIconView(iconView);
            adView.setStarRatingView(starRatingView);
            adView.setPriceView(priceView);
            adView.setStoreView(storeView);
        }

        /**
         * Missing text assets are shown as empty strings, and the call to action falls back to
         * "Go". Icon and stars are set to GONE or VISIBLE on every bind, so a recycled row never
         * keeps the previous ad's state. setNativeAd comes last, after all asset views are filled.
         */
        @Override
        public void bind(Object object) {
            UnifiedNativeAd ad = (UnifiedNativeAd) object;

            headlineView.setText(ad.getHeadline() != null ? ad.getHeadline() : "");
            bodyView.setText(ad.getBody() != null ? ad.getBody() : "");
            callToActionView.setText(ad.getCallToAction() != null ? ad.getCallToAction() : "Go");

            if (ad.getIcon() == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setImageDrawable(
                        ad.getIcon().getDrawable());
                iconView.setVisibility(View.VISIBLE);
            }

            if (ad.getPrice() == null) {
                priceView.setText("");
            } else {
                priceView.setText(ad.getPrice());
            }

            if (ad.getStore() == null) {
                storeView.setText("");
            } else {
                storeView.setText(ad.getStore());
            }

            if (ad.getStarRating() == null) {
                starRatingView.setVisibility(View.GONE);
            } else {
                starRatingView.setRating(ad.getStarRating().floatValue());
                starRatingView.setVisibility(View.VISIBLE);
            }

            if (ad.getAdvertiser() == null) {
                advertiserView.setText("");
            } else {
                advertiserView.setText(ad.getAdvertiser());
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(ad);
        }


    }

    public interface AddonClickListener {
        void onAddonClick(AddOn addOn);
    }
}
