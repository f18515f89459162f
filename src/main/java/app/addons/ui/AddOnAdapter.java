/*
 * Turns a list of add-ons and a list of native ads into one mixed list for a RecyclerView, putting
 * an ad in every third row and handing the merged list to ListAdapter, which diffs it against the
 * previous one. getItemViewType returns a layout id for each item, onCreateViewHolder picks the
 * matching holder, and each holder's bind fills its row. When an add-on differs only in its
 * favorite state, the diff yields a Boolean payload, and the payload bind only swaps the like
 * button's drawable. Clicks on add-on rows go to the AddOnActionListener; a plain row click first
 * passes through an interstitial ad.
 */
package app.addons.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdEventListener;
import app.ads.AdManager;
import app.addon.binding.AddonItemBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter over a mixed list of AddOn and UnifiedNativeAd items; the diff base class holds the
 * displayed list, and the view type is the layout resource id.
 */
public class AddOnAdapter extends ListAdapter {

    /**
     * Created lazily from the first parent's context in onCreateViewHolder and reused for every
     * later inflation.
     */
    public LayoutInflater layoutInflater;
    /**
     * The last ads and add-ons merged by updateItems; setAds reuses addOns so new ads can be
     * merged without a new add-on list.
     */
    public List<UnifiedNativeAd> ads = new ArrayList<>();
    /**
     * Replaced only when updateItems submits a changed list, so an unchanged merge keeps the
     * previous reference here.
     */
    public List<AddOn> addOns = new ArrayList<>();

    public static final DiffUtil.ItemCallback<Object> DIFF_CALLBACK = new DiffUtil.ItemCallback<Object>() {
        // Same contents
        @Override
        @SuppressLint("DiffUtilEquals")
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Content equality relies on each item's equals; when it is false for items that
            // areItemsTheSame matched, getChangePayload decides between a partial and a full
            // rebind.
            return oldItem.equals(newItem);
        }

        // Same item
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof AddOn && newItem instanceof AddOn) {
                // Add-ons match by id, so an add-on whose fields changed is updated in place
                // rather than removed and reinserted.
                return ((AddOn) oldItem).getId().equals(((AddOn) newItem).getId());
            }
            if (oldItem instanceof UnifiedNativeAd && newItem instanceof UnifiedNativeAd) {
                return oldItem.equals(newItem);
            }
            // Mixed pairs, such as an add-on against an ad, reach here and are compared with
            // equals.
            return oldItem.equals(newItem);
        }

        // Change payload: the new favorite state when only that differs
        @Override
        public Object getChangePayload(Object oldItem, Object newItem) {
            if (oldItem instanceof AddOn && newItem instanceof AddOn) {
                AddOn addOnOld = (AddOn) oldItem;
                AddOn addOnNew = (AddOn) newItem;
                // When nothing but the favorite flag changed, the new flag is the payload, for
                // example true, and the payload bind only swaps the like drawable.
                if (addOnOld.sameExceptFavorite(addOnNew)) {
                    return addOnNew.isFavorite();
                }
            }
            // Null means no payload, so the row is rebound in full through bind.
            return null;
        }
    };

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, which onCreateViewHolder compares
        // against directly.
        Object item = getCurrentList().get(position);
        if (item instanceof AddOn) {
            return R.layout.item_addons;
        } else if (item instanceof UnifiedNativeAd) {
            return R.layout.item_admob_native_unified;
        }
        // Any other item type gets the default type, which onCreateViewHolder rejects with
        // IllegalStateException.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Full binds read the item from ListAdapter's current list and hand it to the holder's own
        // bind, which casts it to the type that holder was created for.
        Object object = getCurrentList().get(position);
        baseViewHolder.bind(object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // An add-on binding and a plain view of viewType are both inflated on every call; the
        // add-on holder keeps the binding and the ad holder keeps the view.
        AddonItemBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.item_addons, parent,
                        false);
        View view =
                layoutInflater.inflate(viewType, parent, false);
        BaseViewHolder viewHolder;

        if (viewType == R.layout.item_addons) {
            viewHolder = new AddOnViewHolder(binding);
        } else if (viewType == R.layout.item_admob_native_unified) {
            viewHolder = new NativeAdViewHolder(view);
        } else {
            throw new IllegalStateException("viewType=" + viewType);
        }

        return viewHolder;
    }

    /**
     * Null or empty ad lists are ignored, so ads already merged stay in place; otherwise the
     * current add-ons are merged again with the new ads.
     */
    public void setAds(List<UnifiedNativeAd> nativeAds) {
        if (nativeAds != null && !nativeAds.isEmpty()) {
            updateItems(addOns, nativeAds);
        }
    }

    public List<Object> displayedItems = null;

    public final void updateItems(List<AddOn> addOns, List<UnifiedNativeAd> ads) {
        // Starts from a copy of the add-ons, so the inserts below leave the caller's list
        // unchanged.
        List<Object> displayedItems = new ArrayList<>(addOns);
        if (!ads.isEmpty()) {
            int counter = 0;
            // Inserts at 0, 3, 6 and so on while i is within the growing list, giving two add-ons
            // between ads. For five add-ons and ads A, B: A goes to 0, B to 3, A again to 6,
            // giving A,a0,a1,B,a2,a3,A,a4. With no add-ons a single ad lands at 0 and the loop
            // stops.
            for (int i = 0; i <= displayedItems.size(); i += 3) {
                Object ad = ads.get(counter);
                // Ads are reused round-robin: the counter wraps to 0 after the last one.
                if (counter == ads.size() - 1) {
                    counter = 0;
                } else {
                    counter++;
                }
                displayedItems.add(i, ad);
            }
        }
        // displayedItems starts null, so the first call always submits; later calls submit only
        // when the merged list differs element by element, and only then are the stored lists
        // replaced.
        if (!Objects.equals(this.displayedItems, displayedItems)) {
            // An empty add-on list is submitted too, so a category without add-ons clears the rows.
            submitList(displayedItems);
            this.addOns = addOns;
            this.ads = ads;
            this.displayedItems = displayedItems;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        super.onBindViewHolder(viewHolder, position, payloads);
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
        } else {
            // Each Boolean payload sets the like button to the filled or empty drawable; other
            // payloads and ad holders are skipped.
            for (Object payload : payloads) {
                if (payload instanceof Boolean && viewHolder instanceof AddOnViewHolder) {
                    AddOnViewHolder addOnViewHolder = (AddOnViewHolder) viewHolder;
                    Boolean isFav = (Boolean) payload;
                    addOnViewHolder.binding.mLikeButton.setBackgroundResource(isFav
                            ? R.drawable.ic_like
                            : R.drawable.ic_like_empty);
                }
            }
        }
    }

    /**
     * Callbacks raised by add-on rows; AddOnsFragment implements them and passes itself to the
     * constructor.
     */
    public interface AddOnActionListener {

        void onAddOnGet(AddOn addOn);

        void onAddOnClick(AddOn addOn);

        void onAddOnShare(AddOn addOn);

        void onAddOnFavorite(AddOn addOn);
    }

    public AddOnActionListener listener;

    /**
     * The listener may be null; each click path checks it before calling.
     */
    public AddOnAdapter(AddOnActionListener addOnActionListener) {
        super(DIFF_CALLBACK);
        this.listener = addOnActionListener;
    }

    /**
     * A common holder type, so onBindViewHolder can bind any row through one cast.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object object);
    }

    public class NativeAdViewHolder extends BaseViewHolder {

        public UnifiedNativeAdView adView;
        public MediaView mediaView;
        public TextView headlineView;
        public TextView bodyView;
        public Button callToActionView;
        public ImageView iconView;
        public TextView priceView;
        public RatingBar starRatingView;
        public TextView storeView;
        public TextView advertiserView;

        /**
         * Looks up the asset views once per holder and registers them with the
         * UnifiedNativeAdView, so each bind only fills them and attaches the ad.
         */
        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
            mediaView = itemView.findViewById(R.id.ad_media);
            headlineView = adView.findViewById(R.id.ad_headline);
            bodyView = adView.findViewById(R.id.ad_body);
            callToActionView = adView.findViewById(R.id.ad_call_to_action);
            iconView = adView.findViewById(R.id.ad_app_icon);
            priceView = adView.findViewById(R.id.ad_price);
            starRatingView = adView.findViewById(R.id.ad_stars);
            storeView = adView.findViewById(R.id.ad_store);
            advertiserView = adView.findViewById(R.id.ad_advertiser);

            // Register the view used for each individual asset.
            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(callToActionView);
            adView.setIconView(iconView);
            adView.setPriceView(priceView);
            adView.setStarRatingView(starRatingView);
            adView.setStoreView(storeView);
            adView.setAdvertiserView(advertiserView);
        }

        @Override
        public void bind(Object object) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) object;
            // Set the media view. Media content will be automatically populated in the media view
            // once adView.setNativeAd() is called.
            adView.setMediaView(mediaView);

            // Populate the Ad view with the ad assets.
            headlineView.setText(nativeAd.getHeadline() != null ? nativeAd
                    .getHeadline() : "");
            // Missing text assets become empty strings and the call-to-action falls back to Go, so
            // a reused row never keeps the previous ad's text.
            bodyView.setText(nativeAd.getBody() != null ? nativeAd.getBody() : "");
            callToActionView.setText(nativeAd.getCallToAction() != null ? nativeAd
                    .getCallToAction() : "Go");

            // Icon and rating visibility is set in both branches, so a reused holder shows or
            // hides them for the current ad only.
            if (nativeAd.getIcon() == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
                iconView.setVisibility(View.VISIBLE);
            }

            priceView.setText(nativeAd.getPrice() != null ? nativeAd.getPrice() : "");
            storeView.setText(nativeAd.getStore() != null ? nativeAd.getStore() : "");

            if (nativeAd.getStarRating() == null) {
                starRatingView.setVisibility(View.GONE);
            } else {
                starRatingView.setRating(nativeAd.getStarRating().floatValue());
                starRatingView.setVisibility(View.VISIBLE);
            }

            advertiserView.setText(nativeAd.getAdvertiser() != null ? nativeAd
                    .getAdvertiser() : "");

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd);
        }
    }

    public class AddOnViewHolder extends BaseViewHolder implements View.OnClickListener {

        public final AddonItemBinding binding;

        /**
         * Holds the data binding for item_addons; its root becomes the row's item view.
         */
        public AddOnViewHolder(AddonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(Object object) {
            final AddOn addOn = (AddOn) object;
            // Listeners are set on four views, and onClick tells them apart by view id.
            binding.setAddon(addOn);
            binding.mCard.setOnClickListener(this);
            binding.mCoverImage.setOnClickListener(this);
            binding.mLikeButton.setOnClickListener(this);
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not at bind time, so the add-on is the one now
            // in that row; NO_POSITION, for example while the row is being removed, ignores the
            // click.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            final AddOn addOn = (AddOn) getItem(position);
            if (v.getId() == R.id.btn_favorite) {
                if (listener != null) {
                    listener.onAddOnFavorite(addOn);
                }
            } else if (v.getId() == R.id.btn_share) {
                if (listener != null) {
                    listener.onAddOnShare(addOn);
                }
            } else if (v.getId() == R.id.btn_get) {
                if (listener != null) {
                    listener.onAddOnGet(addOn);
                }
            } else {
                // Any other view, such as the card, cover or root, opens the add-on after an
                // interstitial; onAddOnClick runs both when the ad is dismissed and when it fails,
                // so the detail opens either way.
                if (listener != null) {
                    AdManager.getInstance().showInterstitial(new AdEventListener() {
                        @Override
                        public void onAdDismissed() {
                            listener.onAddOnClick(addOn);
                        }

                        @Override
                        public void onAdFailed() {
                            listener.onAddOnClick(addOn);
                        }
                    });
                }
            }
        }
    }

}
